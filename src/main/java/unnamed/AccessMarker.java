package unnamed;

/** The marker BundleWrapper is made with. */
public interface AccessMarker {
}
