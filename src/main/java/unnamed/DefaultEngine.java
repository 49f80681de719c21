package unnamed;

/** The default Engine. */
public final class DefaultEngine implements Engine {
}
