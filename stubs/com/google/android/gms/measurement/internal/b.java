// Stand-in for com.google.android.gms.measurement.internal.b (play-services-measurement, not
// served; the short name of its service client): a component that queues events and sends them.
package com.google.android.gms.measurement.internal;

import java.util.ArrayList;
import java.util.List;

import unnamed.ServiceComponent;

public class b extends ServiceComponent {
    public final AppComponent a;
    private final List<Object> queue = new ArrayList<>();

    public b(AppComponent app) {
        super(app);
        this.a = app;
    }

    /** Checks that this runs on the component's thread. */
    public void h() {
        checkThread();
    }

    /** The events waiting to be sent. */
    public List<Object> v0() {
        return queue;
    }

    /** Sends the waiting events: here, where there is no service, they are dropped. */
    public void I() {
        queue.clear();
    }
}
