/*
 * Runnable that, when run, sends one event through the EventManager's service binder. If no binder
 * is available it logs an error and drops the data; otherwise it notifies the manager once
 * sendEvent returns.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

public final class EventDispatchTask implements Runnable {

    public final AppSettings config;
    public final boolean omitPayload;
    public final Payload payload;
    public final EventManager manager;

    public EventDispatchTask(EventManager manager, boolean flag, AppSettings config, boolean omitPayload, Payload payload, String label) {
        this.config = config;
        this.omitPayload = omitPayload;
        this.payload = payload;
        this.manager = manager;
    }

    @Override
    public final void run() {
        EventManager manager = this.manager;
        ServiceBinder serviceBinder = EventManager.getService(manager);
        if (serviceBinder == null) {
            manager.app.getLogger().error().log("Discarding data. Failed to send event to service");
        } else {
            AppSettings config = this.config;
            // A null config throws here, before anything is sent, so onEventSent is not reached.
            Preconditions.checkNotNull(config);
            // When omitPayload is set, null is sent in place of the stored payload.
            manager.sendEvent(serviceBinder, omitPayload ? null : this.payload, config);
            EventManager.onEventSent(manager);
        }

    }
}
