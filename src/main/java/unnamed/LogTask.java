/*
 * Runnable that builds one log entry and passes it to the persisted config's LogWriter. On the
 * first run it also fills in the logger's environment letter and version, which later runs reuse.
 */
package unnamed;

import android.util.Log;

public final class LogTask implements Runnable {

    public final Logger logger;
    public final Object payload1;
    public final Object payload2;
    public final Object payload3;
    public final String message;
    public final int level;

    public LogTask(final Logger logger, final int level, final String msg, final Object param1, final Object param2, final Object param3) {
        this.level = level;
        this.message = msg;
        this.payload1 = param1;
        this.payload2 = param2;
        this.payload3 = param3;
        this.logger = logger;
    }

    @Override
    public final void run() {

        // If the persisted config is not ready, the entry is dropped and only a notice goes to the
        // Android log.
        final var persistedConfig = logger.host.getPersistedConfig();
        if (!persistedConfig.isInitialized()) {
            android.util.Log.println(Log.ERROR, logger.getTag(),
                    "Persisted config not initialized. Not logging error/warn");
            return;
        }
        // '\0' means no environment has been chosen yet. It becomes 'C' when the config is primary
        // and 'c' otherwise, and is set only once.
        if (Logger.getEnvironment(logger) == '\0') {
            if (this.logger.host.getConfig().isPrimary()) {
                this.logger.host.checkState();
                Logger.setEnvironment(this.logger, 'C');
            } else {
                this.logger.host.checkState();
                Logger.setEnvironment(this.logger, 'c');
            }
        }
        // A negative version marks it as unset. The config is refreshed and a fixed version is
        // then stored.
        if (Logger.getVersion(logger) < 0) {
            logger.host.getConfig().refresh();
            Logger.setVersion(logger, 119002L);
        }
        final String levelChars = "01VDIWEA?";
        final StringBuilder msg = new StringBuilder();
        msg.append('2');
        // level is used as an index into levelChars, so it must be between 0 and 8. For example,
        // level 6, environment 'C' and version 119002 produce "2WC119002:" before the message.
        msg.append(levelChars.charAt(this.level));
        msg.append(Logger.getEnvironment(logger));
        msg.append(Logger.getVersion(logger));
        msg.append(':');
        final String formattedString = Logger.format(true, this.message, this.payload1, this.payload2, this.payload3);
        msg.append(formattedString);
        String logMessage = msg.toString();
        // Over-long entries are cut to their first 1024 characters
        if (logMessage.length() > 1024) {
            logMessage = logMessage.substring(0, 1024);
        }
        final LogWriter writer = persistedConfig.logWriter;
        // With no writer present, the message is built but not written anywhere.
        if (writer != null) {
            writer.write(logMessage, 1L);
        }
    }

}
