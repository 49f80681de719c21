package unnamed;

import android.os.Build;
import android.util.SparseArray;

import java.util.List;

public final class EventFilterTask implements Runnable {
    public final com.google.android.gms.measurement.internal.b service;
    public final List eventsList;

    public EventFilterTask(com.google.android.gms.measurement.internal.b service, List eventsList) {
        this.service = service;
        this.eventsList = eventsList;
    }

    @Override
    public final void run() {
        // h() always runs. Below API 30 it is the only call.
        com.google.android.gms.measurement.internal.b service = this.service;
        service.h();
        if (Build.VERSION.SDK_INT >= 30) {
            List<TimestampedEvent> list = this.eventsList;
            SparseArray lastTimestamps = service.a.H().r();
            for (TimestampedEvent event : list) {
                int sourceId = event.sourceId;
                // Keep only events newer than the timestamp already stored for their source
                if (!lastTimestamps.contains(sourceId) || ((Long) lastTimestamps.get(sourceId)).longValue() < event.timestamp) {
                    service.v0().add(event);
                }
            }
            service.I();
        }
    }
}
