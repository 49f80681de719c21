package unnamed;

import android.content.Intent;

import com.google.android.gms.maps.model.LatLng;

/**
 * The location screen as LocationTracker drives it.
 */
public interface LocationOperationCallback {
    void setTitle(String title);

    void finish(Intent resultIntent);

    /** The map's centre, or null while there is no map. */
    LatLng getLastLocation();

    void waitForAccuracy(int accuracyThreshold);

    void showStatus(int messageResId);

    boolean isCaptureSuppressed();

    boolean isGpsAllowed();

    void setGpsStatus(boolean enabled);

    void setNetworkStatus(boolean enabled);

    void updateCoordinates(double latitude, double longitude, int accuracy);

    void onAccuracyReached();

    void onLocationUnavailable();

    void onLocationTimeout();
}
