package unnamed;

/**
 * Result of NetworkUtils.checkConnectivity. NetworkUtils calls onConnectivityChecked; screens
 * answer it under the name they use (onInternetChecked, onInternetAvailability).
 */
public interface ConnectivityCallback {

    default void onConnectivityChecked(boolean connected) {
        onInternetChecked(connected);
    }

    default void onInternetChecked(boolean connected) {
        onInternetAvailability(connected);
    }

    default void onInternetAvailability(boolean connected) {
    }
}
