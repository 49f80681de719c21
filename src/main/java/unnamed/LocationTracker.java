/*
 * Tracks the device location for a LocationOperation until a fix is accurate enough, then writes
 * coordinates and a note into the operation and hands it back to the host in an Intent.
 * startLocating() fetches the LocationManager, acquire() starts a 5 s poll on a Handler, and
 * release() stops the poll and listener updates. The poll checks providers, warns the host after
 * 10 s and requests GPS after 20 s. Fixes then flow through the weak listener into handleLocation,
 * which keeps the best one for share().
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.maps.model.LatLng;

import java.lang.ref.WeakReference;

/**
 * Tracks the device location for a {@link LocationOperation} until the requested accuracy is reached.
 * The location listener and the poll task only hold weak references to the tracker.
 */
public class LocationTracker implements LocationOperationHandler {

    /**
     * Coordinates of the most accurate fix so far. share() uses them only when
     * host.getLastLocation() returns null.
     */
    public double latitude;
    public double longitude;

    /**
     * One instance per tracker, so removeCallbacks in release() finds it by identity.
     */
    public final LocationPollTask pollRunnable = new LocationPollTask(this);

    /**
     * Registered by requestGpsUpdates and removed in release(); because it holds the tracker
     * weakly, the LocationManager's reference does not keep the tracker alive.
     */
    public final WeakLocationListener locationListener;

    /**
     * Set only after requestLocationUpdates succeeds. release() uses it to decide on
     * removeUpdates, and the poll task uses it to request GPS just once until release() resets it.
     */
    public boolean locationRequested = false;

    /**
     * Set by acquire(); the poll task measures its 10 s and 20 s limits from this time.
     */
    public long lastUpdateTime;
    public boolean accuracyReached = false;
    /**
     * -1 means no fix yet; otherwise it holds the smallest Location.getAccuracy() value seen.
     */
    public double bestAccuracy = -1;

    /**
     * Null until startLocating(); before then hasEnabledProvider returns false, so the poll
     * reports the location as unavailable.
     */
    public LocationManager locationManager;
    /**
     * Set by acquire() and cleared by release(); while it is set, a poll loop is running.
     */
    public Handler handler;

    public final Context context;
    public final LocationOperationCallback host;
    public final LocationOperation operation;

    public LocationTracker(Context context,
                           LocationOperationCallback host,
                           Intent intent) {
        this.context = context;
        this.host = host;
        // The same extra key is used on the way back, and share() and onPermissionDenied() fill
        // this instance in place before returning it.
        this.operation = intent.getParcelableExtra("LocationOperation");

        if (operation != null) {
            // The title shows the accuracy threshold that share() and handleLocation compare
            // against.
            host.setTitle(TextHelper.formatResource(context, R.string.location_title, operation.getAccuracyThreshold()));
        }

        locationListener = new WeakLocationListener(this);
    }

    @Override
    public void release() {
        // Clearing handler ends the 5 s poll loop and lets a later acquire() post a new one.
        if (handler != null) {
            handler.removeCallbacks(pollRunnable);
            handler = null;
        }
        // removeUpdates runs only if the listener was registered. Resetting the flag lets a later
        // acquire() cycle request GPS again.
        if (locationRequested && locationManager != null) {
            try {
                locationManager.removeUpdates(locationListener);
            } catch (SecurityException e) {
                e.printStackTrace();
            }
            locationRequested = false;
        }
    }

    @Override
    public synchronized void acquire() {
        // Every call resets the clock, even with a loop already running, which restarts the 10 s
        // and 20 s windows.
        lastUpdateTime = System.currentTimeMillis();
        // The handler check keeps repeated acquire() calls from stacking poll loops. new Handler()
        // binds to the calling thread's Looper, so that thread must have one.
        if (handler == null) {
            handler = new Handler();
            handler.postDelayed(pollRunnable, 5000);
        }
    }

    @Override
    public void startLocating() {
        // No updates are requested here; the poll task does that after 20 s.
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public void onLocationChanged(Location location) {
        if (location != null) {
            handleLocation(location);
        }
    }

    @Override
    public void share() {
        // This accepts accuracy equal to the threshold, while handleLocation needs it strictly
        // below. With threshold 10, a 10.0 fix finishes here, but onAccuracyReached is never
        // called for it.
        if (bestAccuracy != -1 && bestAccuracy <= operation.getAccuracyThreshold()) {
            Intent finishIntent = new Intent();
            // The host's last location wins over this tracker's fields; the accuracy note always
            // comes from bestAccuracy.
            LatLng location = host.getLastLocation();
            if (location != null) {
                // The cast truncates, so an accuracy of 7.9 appears as 7 in the note.
                operation.setNote(TextHelper.formatResource(context, R.string.location_captured_accuracy_note, (int) bestAccuracy));
                operation.setLocation(location.latitude + "," + location.longitude);
                operation.setLatitude(location.latitude + "");
                operation.setLongitude(location.longitude + "");
                finishIntent.putExtra("LocationOperation", operation);
                host.finish(finishIntent);
            } else {
                operation.setNote(TextHelper.formatResource(context, R.string.location_captured_accuracy_note, (int) bestAccuracy));
                operation.setLocation(latitude + "," + longitude);
                operation.setLatitude(latitude + "");
                operation.setLongitude(longitude + "");
                finishIntent.putExtra("LocationOperation", operation);
                host.finish(finishIntent);
            }
        } else {
            // Reached with no fix yet (-1) or one above the threshold; nothing is finished and the
            // host is asked to keep waiting.
            host.waitForAccuracy(operation.getAccuracyThreshold());
        }
    }

    @Override
    public void onPermissionDenied() {
        /* Send back with an empty location */
        Intent finishIntent = new Intent();
        operation.setNote(context.getString(R.string.location_permission_denied));
        // Empty strings in place of coordinates mark the denial, and the note holds the reason.
        operation.setLocation("");
        operation.setLatitude("");
        operation.setLongitude("");

        finishIntent.putExtra("LocationOperation", operation);
        host.finish(finishIntent);
    }

    @Override
    public boolean isAccuracyReached() {
        return accuracyReached;
    }

    public final boolean hasEnabledProvider() {
        boolean gps = false;
        boolean network = false;
        if (locationManager != null) {
            // A suppressed capture makes both providers count as off, so the poll task calls
            // onLocationUnavailable.
            boolean paused = host.isCaptureSuppressed();
            gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && !paused;
            network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) && !paused;
        }
        return gps || network;
    }

    public final void requestGpsUpdates() {
        boolean gps = locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (gps) {
            try {
                // Requests a fix at most every 1000 ms or 1 m of movement, delivered to the weak
                // listener.
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000,
                        1, locationListener);
                locationRequested = true;
                host.showStatus(R.string.location_activating_gps);
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
    }

    public final void handleLocation(Location location) {
        // Only keep a fix that is more accurate than the best one so far
        if (location != null) {
            float accuracy = location.getAccuracy();
            // Example with threshold 10: fixes of 30, 12, 15 and 8 keep 30, then 12, skip 15, and
            // at 8 set accuracyReached. Each later, better fix under 10 calls onAccuracyReached
            // again.
            if (bestAccuracy == -1 || accuracy < bestAccuracy) {
                bestAccuracy = accuracy;
                latitude = location.getLatitude();
                longitude = location.getLongitude();

                // Coordinates go to the host on every improvement, not only once the threshold is
                // met.
                host.updateCoordinates(latitude, longitude, (int) bestAccuracy);

                if (bestAccuracy < operation.getAccuracyThreshold()) {
                    accuracyReached = true;
                    host.onAccuracyReached();
                }
            }
        }
    }

    public final void refreshProviderStates() {
        if (locationManager != null) {
            boolean paused = host.isCaptureSuppressed();

            host.setGpsStatus(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && !paused);
            host.setNetworkStatus(locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) && !paused);
        }
    }

    /**
     * Forwards fixes straight to handleLocation, which drops null locations and fixes no better
     * than the best one.
     */
    public static class WeakLocationListener implements LocationListener {
        public final WeakReference<LocationTracker> trackerRef;

        public WeakLocationListener(LocationTracker tracker) {
            trackerRef = new WeakReference<>(tracker);
        }

        @Override
        public void onLocationChanged(Location location) {
            try {
                // Once the tracker is collected, get() returns null, and the NullPointerException
                // is caught and printed.
                trackerRef.get().handleLocation(location);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }

    /**
     * Runs every 5 s and reschedules itself; the loop ends once release() removes it, or when a
     * cleared handler or collected tracker raises the caught NullPointerException.
     */
    public static class LocationPollTask implements Runnable {
        public final WeakReference<LocationTracker> trackerRef;

        public LocationPollTask(LocationTracker tracker) {
            trackerRef = new WeakReference<>(tracker);
        }

        @Override
        public void run() {
            try {
                LocationTracker tracker = trackerRef.get();

                if (tracker.hasEnabledProvider()) {
                    // Provider status is pushed to the host on every poll that finds a usable
                    // provider.
                    tracker.refreshProviderStates();

                    /* More than 10 seconds since tracking started */
                    if (System.currentTimeMillis() - tracker.lastUpdateTime > 10000) {
                        // Once 10 s have passed, this runs on every poll, so the host hears it
                        // again every 5 s.
                        tracker.host.onLocationTimeout();
                    }
                    // From the first poll after the 20 s mark, GPS updates are requested as long
                    // as no fix has reached the threshold, none are registered and the host allows
                    // GPS.
                    if (System.currentTimeMillis() - tracker.lastUpdateTime > 20000) {
                        if (!tracker.accuracyReached && !tracker.locationRequested) {
                            if (tracker.host.isGpsAllowed()) {
                                tracker.requestGpsUpdates();
                            }
                        }
                    }
                } else {
                    // Also reached when startLocating() has not run, because hasEnabledProvider
                    // needs locationManager.
                    tracker.host.onLocationUnavailable();
                }
                // Rescheduled on both branches, so an unavailable location is reported again every
                // 5 s.
                tracker.handler.postDelayed(tracker.pollRunnable, 5000);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }
}
