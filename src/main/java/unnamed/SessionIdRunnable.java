/*
 * Answers a session id request through a remote callback. With analytics storage consent granted,
 * an unexpired and nonzero stored session id is sent; otherwise, including when consent is denied,
 * the callback gets null, and a RemoteException from that call is logged.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzcy;
import com.google.android.gms.measurement.internal.zzjw;

public final class SessionIdRunnable implements Runnable {
    public final zzcy callback;
    public final MeasurementServiceClient service;

    @Override
    public final void run() {
        ServiceComponent appService = this.service;
        MeasurementComponent appComponent = appService.app.sessions().app;
        Long sessionId = null;

        if (appComponent.settings().consent().isGranted(zzjw.ANALYTICS_STORAGE)) {
            // A stored id of 0 counts as no session.
            if (!appComponent.settings().isSessionExpired(appComponent.clock().currentTimeMillis())
                    && appComponent.settings().sessionId.get() != 0L)
                sessionId = appComponent.settings().sessionId.get();
        } else {
            appComponent.logger().debug().log("Analytics storage consent denied; will not get session id");
        }

        if (sessionId != null) {
            // Only this path sends a value; the null reply below tells the caller no id is
            // available.
            appService.app.utils().sendLong(this.callback, sessionId);
        } else {
            try {
                this.callback.zze(null);
            } catch (RemoteException e) {
                this.service.app.logger().error().log("getSessionId failed with exception", e);
            }
        }
    }

    public SessionIdRunnable(MeasurementServiceClient service, zzcy callback) {
        this.callback = callback;
        this.service = service;
    }
}
