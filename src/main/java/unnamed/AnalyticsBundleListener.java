package unnamed;

import android.os.Bundle;

public final class AnalyticsBundleListener implements EventSource.Listener {

    public final AnalyticsService amp;

    public AnalyticsBundleListener(AnalyticsService analyticsService) {
        this.amp = analyticsService;
    }

    @Override
    public final void onEvent(String owner, String name, Bundle extras, long timestampMillis) {
        if (owner != null && EventValidator.isValid(name)) {
            Bundle b = new Bundle();
            b.putString("name", name);
            b.putLong("timestampInMillis", timestampMillis);
            b.putBundle("params", extras);
            AnalyticsService.getConnector(this.amp).send(3, b);
        }
    }
}
