/*
 * Callback that receives a MapController once a map is available.
 */
package unnamed;

public interface MapReadyListener {
    void onMapAvailable(MapController mapController);
}
