/*
 * Checks LocationActivity, which takes a LocationOperation with a needed accuracy and the ids of
 * the answer and status inputs, shows incoming GPS fixes, and returns a location only once a fix
 * meets that accuracy. fix feeds a GPS location into the shadow LocationManager and idles the main
 * looper so the activity's listener runs. text reads a TextView's content by id. The tests cover a
 * too coarse fix followed by a good one, a denied permission and a back press.
 */
package com.galsavo.offlinesurveys.location;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.LocationOperation;
import unnamed.ViewIds;

/** Opened as SurveyPresenter.openLocationActivity opens it (request 7), read back as SurveyPresenter.onLocationResult reads it. */
@RunWith(RobolectricTestRunner.class)
public class LocationActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private LocationActivity open() {
        Intent intent = new Intent(app, LocationActivity.class);
        // The page asks for a fix accurate to 20 m.
        intent.putExtra("LocationOperation", new LocationOperation(20, "answer6", "status6"));
        return Robolectric.buildActivity(LocationActivity.class, intent).setup().get();
    }

    private void fix(double latitude, double longitude, float accuracy) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(accuracy);
        location.setTime(System.currentTimeMillis());
        // Both timestamps are filled from the current clocks, so the simulated fix is complete
        // when the listener receives it.
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void sharesOnlyAFixAccurateEnough() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationActivity activity = open();
        // The title repeats the accuracy given in the operation.
        assertEquals("Location (needed accuracy 20 m)", activity.getTitle());
        // Idling five seconds lets the activity's startup work run, after which the GPS status
        // reads on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("GPS: on", text(activity, ViewIds.GPS));

        fix(51.50735, -0.12776, 50);
        // Coordinates are shown rounded to two decimals, followed by the accuracy after the ±
        // sign.
        assertEquals("51.51, -0.13 (±50 m)", text(activity, ViewIds.map_instruction));
        activity.findViewById(ViewIds.share_location).performClick();
        // 50 m is worse than the needed 20 m, so sharing is refused with a toast and the activity
        // stays open.
        assertEquals("The location must be accurate to 20 m. Please wait for a better fix.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the updates come at most once a second
        // An 8 m fix meets the 20 m need, so the next share succeeds.
        fix(51.5, -0.125, 8);
        activity.findViewById(ViewIds.share_location).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        LocationOperation result = shadowOf(activity).getResultIntent().getParcelableExtra("LocationOperation");
        assertTrue(result.isValid());
        assertEquals("answer6", result.getAddressInputId());
        // The address is latitude and longitude joined by a comma with no space, and not rounded.
        assertEquals("51.5,-0.125", result.getAddress());
        assertEquals("status6", result.getStatusId());
        // The status text names the accuracy of the fix that was shared.
        assertEquals("Location captured (accuracy 8 m)", result.getStatusText());
    }

    @Test
    public void deniedPermissionClearsTheAnswerAndBackCancels() {
        LocationActivity activity = open();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        // Both fine and coarse location are requested together.
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, asked);
        // Denying both sets a result at once, without waiting for a fix.
        activity.onRequestPermissionsResult(1001, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        LocationOperation result = shadowOf(activity).getResultIntent().getParcelableExtra("LocationOperation");
        assertFalse(result.isValid());
        // The result carries empty coordinates and a denial status.
        assertEquals("", result.getLatitude());
        assertEquals("", result.getLongitude());
        assertEquals("Location permission denied", result.getStatusText());

        LocationActivity backedOut = open();
        // Back before any fix finishes the activity with RESULT_CANCELED.
        backedOut.onBackPressed();
        assertTrue(backedOut.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(backedOut).getResultCode());
    }
}
