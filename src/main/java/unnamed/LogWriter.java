package unnamed;

/** Stores log lines, each with a count. */
public interface LogWriter {
  void write(String line, long count);
}
