package unnamed;

/** The context a ComponentFactory creates a Component in. */
public interface ComponentContext {
}
