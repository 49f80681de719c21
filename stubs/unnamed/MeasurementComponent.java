// Stand-in for the central component of play-services-measurement (not served): its logger,
// settings, consent, clock, flags and the per-source event times it keeps. Nothing is set from a
// server here: it starts enabled, with consent not given and no session.
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.SparseArray;

import com.google.android.gms.internal.measurement.zzcy;
import com.google.android.gms.measurement.internal.zzjw;

import java.util.EnumSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public class MeasurementComponent {
    private final Log log = new Log("FA");
    private final Settings settings = new Settings();
    private final Config config = new Config();
    private final Sessions sessions = new Sessions(this);
    private final Storage storage = new Storage();
    private boolean initialized = true;

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isEnabled() {
        return initialized;
    }

    public Log getLogger() {
        return log;
    }

    public Log logger() {
        return log;
    }

    public Settings settings() {
        return settings;
    }

    public Config config() {
        return config;
    }

    public Sessions sessions() {
        return sessions;
    }

    public Clock clock() {
        return new Clock();
    }

    public Utils utils() {
        return new Utils();
    }

    public Storage storage() {
        return storage;
    }

    /** Writes to the Android log under a tag, at a level. */
    public static final class Log {
        private final String tag;

        Log(String tag) {
            this.tag = tag;
        }

        public String getLogTag() {
            return tag;
        }

        public Level debug() {
            return new Level(tag, android.util.Log.DEBUG);
        }

        public Level verbose() {
            return new Level(tag, android.util.Log.VERBOSE);
        }

        public Level error() {
            return new Level(tag, android.util.Log.ERROR);
        }
    }

    /** One level of a Log: a message and its values. */
    public static final class Level {
        private final String tag;
        private final int priority;

        Level(String tag, int priority) {
            this.tag = tag;
            this.priority = priority;
        }

        public void log(String message, Object... values) {
            StringBuilder text = new StringBuilder(message);
            for (Object value : values) {
                text.append(", ").append(value);
            }
            android.util.Log.println(priority, tag, text.toString());
        }
    }

    /** The persisted settings: consent, the current session and whether a resume was recorded. */
    public static final class Settings {
        public final AtomicLong sessionId = new AtomicLong();
        public final AtomicBoolean resumeFlag = new AtomicBoolean();
        public final AtomicLong sessionEndMillis = new AtomicLong();
        private final Consent consent = new Consent();

        public Consent consent() {
            return consent;
        }

        public boolean isSessionExpired(long nowMillis) {
            return nowMillis >= sessionEndMillis.get();
        }
    }

    /** The kinds of storage the user has consented to. */
    public static final class Consent {
        private final Set<zzjw> granted = EnumSet.noneOf(zzjw.class);

        public synchronized boolean isGranted(zzjw kind) {
            return granted.contains(kind);
        }

        public synchronized void grant(zzjw kind) {
            granted.add(kind);
        }
    }

    /** The measurement configuration: timers and flags. */
    public static final class Config {
        public boolean isTimerEnabled() {
            return false;
        }

        /** A flag is on when set true for the package given, else off. */
        public boolean getFlag(String packageName, Object flag) {
            return false;
        }
    }

    /** The sessions part of the component. */
    public static final class Sessions {
        public final MeasurementComponent app;

        Sessions(MeasurementComponent app) {
            this.app = app;
        }
    }

    /** The wall clock. */
    public static final class Clock {
        public long currentTimeMillis() {
            return System.currentTimeMillis();
        }
    }

    /** Helpers for answering callbacks. */
    public static final class Utils {
        public void sendLong(zzcy callback, long value) {
            Bundle result = new Bundle();
            result.putLong("r", value);
            try {
                callback.zze(result);
            } catch (RemoteException e) {
                android.util.Log.w("FA", "Error returning long value to wrapper", e);
            }
        }
    }

    /** The time each event source last sent an event. */
    public static final class Storage {
        private final SparseArray<Long> lastTimes = new SparseArray<>();

        public SparseArray<Long> lastEventTimes() {
            return lastTimes;
        }
    }
}
