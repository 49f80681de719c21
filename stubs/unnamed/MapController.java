// Stand-in for the map of play-services-maps (GoogleMap; not served): draws nothing, keeps the
// camera position it is moved to and the my-location setting.
package unnamed;

import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public class MapController {
    public CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 2, 0, 0);
    public boolean myLocationEnabled;
    public final UiSettings uiSettings = new UiSettings();

    public void moveCamera(CameraPosition update) {
        cameraPosition = update;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }
}
