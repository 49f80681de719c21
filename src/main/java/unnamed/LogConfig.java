package unnamed;

/** The logging configuration a LoggableCheck is made with. */
public interface LogConfig {
}
