package unnamed;

/** The caching screen's name for SettingsStore. */
public interface PropertyStore extends SettingsStore {
}
