package unnamed;

import android.location.Location;

/**
 * The location screen's presenter: acquire/release follow onStart/onStop, startLocating runs once
 * the permission is there.
 */
public interface LocationOperationHandler {
    void acquire();

    void release();

    void startLocating();

    void onLocationChanged(Location location);

    void share();

    void onPermissionDenied();

    boolean isAccuracyReached();
}
