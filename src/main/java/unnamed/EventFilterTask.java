package unnamed;

import android.os.Build;
import android.util.SparseArray;

import java.util.List;

public final class EventFilterTask implements Runnable {
    public final MeasurementServiceClient service;
    public final List eventsList;

    public EventFilterTask(MeasurementServiceClient service, List eventsList) {
        this.service = service;
        this.eventsList = eventsList;
    }

    @Override
    public final void run() {
        // checkThread() always runs. Below API 30 it is the only call.
        service.checkThread();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            List<TimestampedEvent> list = this.eventsList;
            SparseArray<Long> lastTimestamps = service.app.storage().lastEventTimes();
            for (TimestampedEvent event : list) {
                int sourceId = event.sourceId;
                // Keep only events newer than the timestamp already stored for their source
                if (!lastTimestamps.contains(sourceId) || lastTimestamps.get(sourceId) < event.timestamp) {
                    service.pendingEvents().add(event);
                }
            }
            service.sendPendingEvents();
        }
    }
}
