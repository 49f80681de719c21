// Stand-in for the service client of play-services-measurement (not served): a component that
// queues events and sends them.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class MeasurementServiceClient extends ServiceComponent {
    private final List<Object> queue = new ArrayList<>();

    public MeasurementServiceClient(MeasurementComponent app) {
        super(app);
    }

    /** The events waiting to be sent. */
    public List<Object> pendingEvents() {
        return queue;
    }

    /** Sends the waiting events: here, where there is no service, they are dropped. */
    public void sendPendingEvents() {
        queue.clear();
    }
}
