/*
 * Shows a map screen that finds the device's location, reports provider state and accuracy, and
 * returns a result to the caller. LocationTracker is built with the launch intent. This activity
 * feeds it fixes from the fused location client, and the tracker calls back through
 * LocationCallbacks, which holds the activity weakly. The requestingLocation flag, set by
 * startLocating once fine-location permission is held, gates last-location requests, continuous
 * updates from onResume and the map's location layer. Continuous updates run between onResume and
 * onPause, or until the tracker reports that accuracy is reached; presenter.acquire and release
 * follow onStart and onStop.
 */
package com.galsavo.offlinesurveys.location;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.galsavo.offlinesurveys.activites.BaseDialogActivity;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;

import java.lang.ref.WeakReference;

import unnamed.CameraUpdateHelper;
import unnamed.ColorIds;
import unnamed.FusedLocationClient;
import unnamed.LayoutIds;
import unnamed.LocationClientFactory;
import unnamed.LocationOperation;
import unnamed.LocationOperationCallback;
import unnamed.LocationOperationHandler;
import unnamed.LocationResultCallback;
import unnamed.LocationTracker;
import unnamed.MapController;
import unnamed.MapReadyListener;
import unnamed.StringResources;
import unnamed.TextHelper;
import unnamed.ViewIds;

public class LocationActivity
        extends BaseDialogActivity
        implements MapReadyListener {

    public FusedLocationClient fusedLocationClient;
    /**
     * Read from the launch intent's "LocationOperation" extra and used without a null check in
     * onCreate, so the extra must be present; its isLocationKnown decides how showMap lays out the
     * screen.
     */
    public LocationOperation locationOperation;
    /**
     * Null until onMapAvailable runs, because the map loads asynchronously; every use in this
     * class checks for null first.
     */
    public MapController googleMap;

    /**
     * Set by startLocating and cleared at the start of each permission result. It gates location
     * requests and map location display, and the tracker reads it as isGpsAllowed.
     */
    public boolean requestingLocation;

    public LocationOperationHandler presenter;
    /**
     * A null result is ignored; otherwise only the newest fix in the batch goes to the tracker.
     */
    public LocationResultCallback locationCallback = new LocationResultCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {

            if (locationResult == null)
                return;

            presenter.onLocationChanged(locationResult.getLastLocation());
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        ViewCompat.setElevation(findViewById(ViewIds.share_location), 8);

        fusedLocationClient = LocationClientFactory.create(this);

        presenter = new LocationTracker(
                getApplicationContext(),
                new LocationCallbacks(this),
                getIntent());

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(ViewIds.map);

        // Without the fragment, onMapAvailable never runs, googleMap stays null and every map call
        // is skipped.
        if (mapFragment != null)
            mapFragment.getMapAsync(this);

        locationOperation = getIntent()
                .getParcelableExtra("LocationOperation");

        // When no location is known at launch, the instruction first says the location is being
        // found; showMap later replaces it with the coordinates.
        if(!locationOperation.isLocationKnown())
            ((TextView)findViewById(ViewIds.map_instruction))
                    .setText(StringResources.finding_current_location);

        // The permission check comes last because startLocating uses the presenter and the
        // location client created above.
        checkLocationPermission();
    }

    @Override
    public void onPause() {
        // Updates stop whenever the activity leaves the foreground; onResume restarts them if they
        // are still needed.
        super.onPause();

        hideError();
        stopLocationUpdates();
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.acquire();
    }

    @Override
    public void onStop() {
        presenter.release();
        super.onStop();
    }

    @Override
    public int getLayoutResId() {
        return LayoutIds.prompt_get_location;
    }

    @Override
    public void onMapAvailable(MapController mapController) {
        googleMap = mapController;
        // Locating may have started before the map was ready.
        if (requestingLocation)
            enableMyLocation();
    }

    public void shareLocation(View v) {
        presenter.share();
    }

    /**
     * Back always ends with RESULT_CANCELED and no data, in place of the default back handling.
     */
    @Override
    public void onBackPressed() {
        finishCancelled();
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Clearing the flag first means it ends up true only if this result is for code 1001 and
        // its first entry, fine location, was granted. Any other outcome, including an empty array
        // from an interrupted request, reports a denial to the tracker.
        requestingLocation = false;

        if (requestCode == 1001
                && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            startLocating();

        if (!requestingLocation)
            presenter.onPermissionDenied();
    }

    @Override
    public void onResume() {
        super.onResume();

        // the same callback that onPause removes
        if(!presenter.isAccuracyReached() && requestingLocation)
            fusedLocationClient.requestLocationUpdates(
                    LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY),
                    locationCallback,
                    Looper.getMainLooper());
    }

    public final void hideError() {
        ((TextView)findViewById(ViewIds.error_message)).setVisibility(View.INVISIBLE);
    }

    @SuppressWarnings({"MissingPermission", "ConstantConditions"})
    public final void requestLastLocation() {

        try {

            if (requestingLocation) {

                fusedLocationClient.getLastLocation().addOnCompleteListener(
                        this,
                        LocationActivity.this::onLastLocation);
            }
        }

        catch (SecurityException exception) {
            exception.printStackTrace();
        }
    }

    @SuppressWarnings("ConstantConditions")
    public final void checkLocationPermission() {

        if (ContextCompat.checkSelfPermission(
                getApplicationContext(),
                Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED)
            startLocating();

        else
            ActivityCompat.requestPermissions(
                    LocationActivity.this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    1001);
    }

    /**
     * A stored value of 1 means airplane mode is on; when the setting is absent, the default of 0
     * counts as off.
     */
    public final boolean isAirplaneModeOn() {
        return Settings.System.getInt(
                getContentResolver(),
                Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
    }

    @SuppressWarnings("ConstantConditions")
    public final void onLastLocation(Task<Location> task) {
        if (task.isSuccessful()) {
            Location lastLocation = task.getResult();
            presenter.onLocationChanged(lastLocation);
        }
    }

    /**
     * Serves as the location services dialog's button handler; both arguments are ignored, and the
     * activity closes without a result being set here.
     */
    public final void onSettingsDialogDismissed(DialogInterface dialog, int which) {
        finish();
    }

    @SuppressWarnings("deprecation")
    public final void setGpsState(boolean enabled) {
        TextView gpsState = findViewById(ViewIds.GPS);

        if (enabled) {
            gpsState.setText(StringResources.location_gps_enabled);
            gpsState.setTextColor(
                    ContextCompat.getColor(this, ColorIds.colorPrimary));
        }

        else {
            gpsState.setText(StringResources.location_gps_disabled);
            gpsState.setTextColor(
                    ContextCompat.getColor(this, ColorIds.app_red));
        }
    }

    /**
     * Reached from the tracker through LocationCallbacks.finish; the given intent becomes the
     * RESULT_OK data.
     */
    private void finishWithResult(Intent resultIntent) {
        setResult(
                Activity.RESULT_OK, resultIntent);
        finish();
    }

    @SuppressWarnings("ConstantConditions")
    public final void showLocation(double latitude,
            double longitude,
            int accuracy) {

        if (googleMap != null)
            googleMap.moveCamera(CameraUpdateHelper
                    .newLatLngZoom(
                            new LatLng(latitude, longitude),
                            14));

        TextView accuracyText = findViewById(ViewIds.accuracy);

        double roundedLatitude =
                Math.round(latitude * 100) / 100d;

        double roundedLongitude =
                Math.round(longitude * 100) / 100d;

        String coordinates;

        // If the format resource does not fit the three arguments, a single space is shown instead
        // of the exception ending the update.
        try {
            coordinates = String.format(
                    getString(StringResources.location_result_format),
                    roundedLatitude,
                    roundedLongitude,
                    accuracy);
        } catch (Exception exception) {
            exception.printStackTrace();
            coordinates = " ";
        }

        // The same text goes to the accuracy label and to showMap, which uses it only when no
        // location was known at launch.
        showMap(coordinates);
        accuracyText.setText(coordinates);
        hideError();
    }

    @SuppressWarnings("deprecation")
    public final void setNetworkState(boolean enabled) {
        TextView networkState =
                findViewById(ViewIds.network_provider);

        if (enabled) {
            networkState.setText(StringResources.location_network_enabled);
            networkState.setTextColor(
                    ContextCompat.getColor(this, ColorIds.colorPrimary));
        }

        else {
            networkState.setText(StringResources.location_network_disabled);
            networkState.setTextColor(
                    ContextCompat.getColor(this, ColorIds.app_red));
        }
    }

    @SuppressWarnings("ConstantConditions")
    public final void showLocationServicesDialog() {

        AlertDialog.Builder dialogBuilder =
                new AlertDialog.Builder(this);

        dialogBuilder.setTitle(StringResources.location_share_error);
        dialogBuilder.setCancelable(false);
        dialogBuilder.setMessage(StringResources.location_enable_services);

        dialogBuilder.setNeutralButton(
                StringResources.ok,
                LocationActivity.this::onSettingsDialogDismissed);

        dialogBuilder.create().show();
    }

    /**
     * The flag is set first because requestLastLocation checks it now, and onMapAvailable and
     * onResume check it later.
     */
    public final void startLocating() {
        requestingLocation = true;
        presenter.startLocating();
        requestLastLocation();
        enableMyLocation();
    }

    @SuppressWarnings("ConstantConditions")
    public final void showAccuracyToast(int accuracyRequirement) {

        Toast toast = Toast.makeText(
                this,
                TextHelper.formatResource(
                        getApplicationContext(),
                        StringResources.location_accuracy_requirement,
                        accuracyRequirement),
                Toast.LENGTH_LONG);

        toast.show();
    }

    private void showToast(int message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    private void finishCancelled() {
        setResult(Activity.RESULT_CANCELED, null);
        finish();
    }

    @SuppressWarnings("ConstantConditions")
    public final void enableMyLocation() {
        if (googleMap != null) {
            googleMap.setMyLocationEnabled(true);
            googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        }
    }

    @SuppressWarnings("ConstantConditions")
    public final void showErrorMessage() {
        findViewById(ViewIds.error_message)
                .setVisibility(View.VISIBLE);
    }

    /**
     * Called from onPause and when the tracker reports its accuracy reached; in the second case
     * onResume does not restart updates, because it checks isAccuracyReached.
     */
    public final void stopLocationUpdates() {
        fusedLocationClient.removeLocationUpdates(locationCallback);
    }

    /**
     * With a location known at launch, the loading view gives way to the map and text is not used;
     * otherwise the error and provider rows are hidden and text replaces the instruction.
     */
    public final void showMap(String text) {
        if (locationOperation.isLocationKnown()) {
            findViewById(ViewIds.loading_maps).setVisibility(View.GONE);
            findViewById(ViewIds.map_container).setVisibility(View.VISIBLE);
        }

        else {
            findViewById(ViewIds.error_message).setVisibility(View.GONE);
            findViewById(ViewIds.network_provider).setVisibility(View.GONE);
            findViewById(ViewIds.GPS).setVisibility(View.GONE);
            ((TextView)findViewById(ViewIds.map_instruction)).setText(text);
        }
    }

    /**
     * Each method forwards to the activity held weakly. If the activity has been collected, the
     * exception is caught and printed, and the query methods return false or null.
     */
    public static class LocationCallbacks implements LocationOperationCallback {

        public final WeakReference activity;

        public LocationCallbacks(LocationActivity activity) { this.activity = new WeakReference<>(activity); }

        @Override
        public void finish(Intent resultIntent) {
            try {
                ((LocationActivity)activity.get()).finishWithResult(resultIntent);
            }

            catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        @Override
        public void showStatus(int message) {
            try {
                ((LocationActivity)activity.get()).showToast(message);
            }

            catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        @Override
        public void setTitle(String title) {
            try {
                ((LocationActivity)activity.get()).setTitle(title);
            }

            catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        @Override
        public void setNetworkStatus(boolean enabled) {
            try {
                ((LocationActivity)activity.get()).setNetworkState(enabled);
            }

            catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        /**
         * Reports whether locating has started with permission, not the state of the GPS provider.
         */
        @Override
        public boolean isGpsAllowed() {
            try {
                return ((LocationActivity)activity.get()).requestingLocation;
            }

            catch (Exception exception) {
                exception.printStackTrace();
                return false;
            }
        }

        @Override
        public void setGpsStatus(boolean enabled) {
            try {
                ((LocationActivity)activity.get()).setGpsState(enabled);
            }

            catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        @Override
        public void onLocationUnavailable() {
            try {
                ((LocationActivity)activity.get()).showLocationServicesDialog();
            }

            catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        /**
         * Returns the map camera's centre rather than a device fix, and null before the map is
         * ready.
         */
        @Override
        public LatLng getLastLocation() {
            try {
                if(((LocationActivity)activity.get()).googleMap == null)
                    return null;

                else
                    return ((LocationActivity)activity.get()).googleMap.getCameraPosition().target;
            }

            catch (Exception exception) {
                exception.printStackTrace();
                return null;
            }
        }

        @Override
        public void onAccuracyReached() {
            try {
                ((LocationActivity)activity.get()).stopLocationUpdates();
            }

            catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        @Override
        public void updateCoordinates(double latitude, double longitude, int accuracy) {
            try {
                ((LocationActivity)activity.get()).showLocation(latitude, longitude, accuracy);
            }

            catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        @Override
        public void waitForAccuracy(int accuracyRequirement) {
            try {
                ((LocationActivity)activity.get()).showAccuracyToast(accuracyRequirement);
            }

            catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        /**
         * A timeout only reveals the error text; showLocation and onPause hide it again.
         */
        @Override
        public void onLocationTimeout() {
            try {
                ((LocationActivity)activity.get()).showErrorMessage();
            }

            catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        /**
         * True when airplane mode is on.
         */
        @Override
        public boolean isCaptureSuppressed() {
            try {
                return ((LocationActivity)activity.get()).isAirplaneModeOn();
            }

            catch (Exception exception) {
                exception.printStackTrace();
                return false;
            }
        }
    }
}
