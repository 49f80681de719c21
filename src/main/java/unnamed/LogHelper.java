/*
 * Fixes a Logger's level and two skip flags so callers pass only a message template and up to
 * three arguments; each method forwards to logger.log, filling unused argument slots with null.
 */
package unnamed;

public final class LogHelper {
  public final Logger logger;
  public final int level;
  public final boolean skipLocal;
  public final boolean skipStored;

  public LogHelper(Logger logger, int level, boolean skipLocal, boolean skipStored) {
    this.logger = logger;
    this.level = level;
    this.skipLocal = skipLocal;
    this.skipStored = skipStored;
  }

  public final void logMessage(String msg) {
    logger.log(level, skipLocal, skipStored, msg, null, null, null);
  }

  /**
   * The single argument goes in the first slot; the other two are null.
   */
  public final void logMessageWithArg(String msgTemplate, Object arg) {
    logger.log(level, skipLocal, skipStored, msgTemplate, arg, null, null);
  }

  public final void logMessageWithTwoArgs(
      String msgTemplate, Object arg1, Object arg2) {
    logger.log(level, skipLocal, skipStored, msgTemplate, arg1, arg2, null);
  }

  public final void logMessageWithThreeArgs(
      String msgTemplate, Object arg1, Object arg2, Object arg3) {
    logger.log(level, skipLocal, skipStored, msgTemplate, arg1, arg2, arg3);
  }
}
