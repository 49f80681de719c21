package unnamed;

import android.util.Log;

public final class LoggableCheck implements LogChecker {

    public final MeasurementComponent component;

    public LoggableCheck(LogConfig logConfig, MeasurementComponent component) {
        this.component = component;
    }

    @Override
    public final boolean isLoggable() {
        // isInitialized is checked first, so getLogger is not called before that.
        return (component.isInitialized() && Log.isLoggable(component.getLogger().getLogTag(), Log.DEBUG));
    }
}
