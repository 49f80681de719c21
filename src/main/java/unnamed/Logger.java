package unnamed;

import android.util.Log;

/**
 * The measurement logger: writes to the Android log under its tag, and hands warnings and errors to
 * its host, which stores them (LogTask) with the environment and version they were logged in.
 */
public class Logger {
  public final Host host;
  private final String tag;
  private char environment;
  private long version = -1;

  public Logger(Host host, String tag) {
    this.host = host;
    this.tag = tag;
  }

  public String getTag() {
    return tag;
  }

  public void log(int level, boolean skipLocal, boolean skipStored, String message, Object arg1, Object arg2, Object arg3) {
    if (!skipLocal && Log.isLoggable(tag, level)) {
      Log.println(level, tag, format(false, message, arg1, arg2, arg3));
    }
    if (!skipStored && level >= Log.WARN) {
      host.post(new LogTask(this, level, message, arg1, arg2, arg3));
    }
  }

  public static char getEnvironment(Logger logger) {
    return logger.environment;
  }

  public static void setEnvironment(Logger logger, char environment) {
    logger.environment = environment;
  }

  public static long getVersion(Logger logger) {
    return logger.version;
  }

  public static void setVersion(Logger logger, long version) {
    logger.version = version;
  }

  /** The message followed by the values given: "message: a, b, c". */
  public static String format(boolean stored, String message, Object arg1, Object arg2, Object arg3) {
    StringBuilder text = new StringBuilder(message == null ? "" : message);
    String separator = ": ";
    for (Object arg : new Object[] {arg1, arg2, arg3}) {
      if (arg != null) {
        text.append(separator).append(arg);
        separator = ", ";
      }
    }
    return text.toString();
  }

  /** What the logger runs in: its stored settings and configuration, and where stored logs run. */
  public interface Host {
    PersistedConfig getPersistedConfig();

    Config getConfig();

    void checkState();

    void post(Runnable task);
  }

  /** The stored settings: whether they are loaded, and the writer of stored log lines. */
  public static class PersistedConfig {
    public LogWriter logWriter;
    private boolean initialized;

    public boolean isInitialized() {
      return initialized;
    }

    public void setInitialized(boolean initialized) {
      this.initialized = initialized;
    }
  }

  /** The configuration: whether this is the main process, and reloading it. */
  public interface Config {
    boolean isPrimary();

    void refresh();
  }
}
