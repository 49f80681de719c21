/*
 * Forwards events from an EventSource listener to the analytics connector. Each event with a
 * non-null owner and a name accepted by EventValidator becomes a Bundle carrying its name,
 * timestamp and extras, which is sent through the service's connector.
 */
package unnamed;

import android.os.Bundle;

public final class AnalyticsBundleListener implements EventSource.Listener {

    public final AnalyticsService service;

    public AnalyticsBundleListener(AnalyticsService analyticsService) {
        this.service = analyticsService;
    }

    @Override
    public final void onEvent(String owner, String name, Bundle extras, long timestampMillis) {
        if (owner != null && EventValidator.isValid(name)) {
            Bundle event = new Bundle();
            event.putString("name", name);
            event.putLong("timestampInMillis", timestampMillis);
            event.putBundle("params", extras);
            // The connector is looked up through the static AnalyticsService.getConnector on every
            // event rather than being cached in this listener.
            AnalyticsService.getConnector(this.service).send(3, event);
        }
    }
}
