package unnamed;

/** The marker interface ConfigurableSource extends. */
public interface Callback {
}
