// Stand-in for LocationServices.getFusedLocationProviderClient of play-services-location (the
// fused provider needs the Play services app, which is not here).
package unnamed;

import android.app.Activity;

public final class LocationClientFactory {
    public static FusedLocationClient create(Activity activity) {
        return new FusedLocationClient(activity);
    }
}
