// Stand-in for FusedLocationProviderClient of play-services-location (the fused provider needs the
// Play services app, which is not here): hands on to android.location.LocationManager. High
// accuracy listens to GPS and network, any other priority to network alone.
package unnamed;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FusedLocationClient {
    public final LocationManager locationManager;
    public final Map<LocationResultCallback, LocationListener> listeners = new HashMap<>();

    public FusedLocationClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Only the priority of the request is read; updates are asked for every 1000 ms at any
     * distance, and each result holds one fix, whereas the fused client follows the interval and
     * other settings of the request.
     */
    public void requestLocationUpdates(LocationRequest request, LocationResultCallback callback, Looper looper) {
        removeLocationUpdates(callback);
        LocationListener listener = location -> callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
        listeners.put(callback, listener);
        if (request.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY) {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, listener, looper);
        }
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, listener, looper);
    }

    public void removeLocationUpdates(LocationResultCallback callback) {
        LocationListener listener = listeners.remove(callback);
        if (listener != null) {
            locationManager.removeUpdates(listener);
        }
    }

    /** The newest fix any provider still holds, or null. */
    public Task<Location> getLastLocation() {
        Location last = null;
        for (String provider : locationManager.getProviders(false)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (last == null || location.getTime() > last.getTime())) {
                last = location;
            }
        }
        TaskCompletionSource<Location> source = new TaskCompletionSource<>();
        source.setResult(last);
        return source.getTask();
    }
}
