package unnamed;

import android.util.Log;
import com.google.android.gms.measurement.internal.AppComponent;

public final class LoggableCheck implements LogChecker {

    public final AppComponent config;

    public LoggableCheck(LogConfig logConfig, AppComponent component) {
        this.config = component;
    }

    @Override
    public final boolean isLoggable() {
        AppComponent config = this.config;
        // isInitialized is checked first, so getLogger is not called before that. Level 3 is
        // Log.DEBUG.
        return (config.isInitialized() && Log.isLoggable(config.getLogger().getLogTag(), 3));
    }
}
