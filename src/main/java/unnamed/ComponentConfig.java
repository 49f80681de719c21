package unnamed;

/** The configuration a ComponentFactory creates a Component with. */
public interface ComponentConfig {
}
