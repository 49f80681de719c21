package unnamed;

/** Tells whether debug messages are logged. */
public interface LogChecker {
  boolean isLoggable();
}
