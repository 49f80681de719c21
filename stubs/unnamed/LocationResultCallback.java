// Stand-in for LocationCallback of play-services-location (the fused provider needs the Play
// services app, which is not here): what FusedLocationClient hands each fix to.
package unnamed;

import com.google.android.gms.location.LocationResult;

public abstract class LocationResultCallback {
    public abstract void onLocationResult(LocationResult locationResult);
}
