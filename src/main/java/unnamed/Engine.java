package unnamed;

/** The engine Defaults holds. */
public interface Engine {
}
