// Stand-in for CameraUpdateFactory of play-services-maps (not served): the camera move is the
// position it leads to.
package unnamed;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateHelper {
    public static CameraPosition newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraPosition(latLng, zoom, 0, 0);
    }
}
