package unnamed;

/** Settings handed to the caching controller's ResourceManager. */
public interface SettingsStore {
}
