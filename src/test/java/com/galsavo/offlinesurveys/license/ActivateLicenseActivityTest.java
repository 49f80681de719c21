/*
 * Checks ActivateLicenseActivity against a local LicenceServer that refuses every key. startServer
 * points the internet check at the local machine and the licence controller's server URL at the
 * local server through system properties; stopServer stops the server and clears the URL property.
 * open goes through MainActivity's licence menu item and builds the licence screen from the intent
 * that start recorded. submit types a key, presses submit and returns the visible error text.
 */
package com.galsavo.offlinesurveys.license;

import static com.galsavo.offlinesurveys.Waits.waitFor;
import static com.galsavo.offlinesurveys.Waits.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.galsavo.offlinesurveys.OfflineSurveys;
import com.galsavo.offlinesurveys.main.MainActivity;
import com.galsavo.offlinesurveys.stubs.LicenceServer;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.LicenseControllerImpl;
import unnamed.NetworkUtils;
import unnamed.StringResources;
import unnamed.Survey;
import unnamed.ViewIds;

/** Licence activation against the licence-server stand-in, which refuses every key. */
@RunWith(RobolectricTestRunner.class)
public class ActivateLicenseActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private LicenceServer server;

    @Before
    public void startServer() throws Exception {
        // The internet check is pointed at the local machine, so these tests need no outside
        // network.
        System.setProperty(NetworkUtils.INTERNET_CHECK_HOST_PROPERTY, "127.0.0.1");
        server = new LicenceServer();
        // Set only after the server exists, because its base URL is known only then.
        System.setProperty(LicenseControllerImpl.SERVER_URL_PROPERTY, server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(LicenseControllerImpl.SERVER_URL_PROPERTY);
    }

    /** The licence screen as the main screen's menu opens it. */
    private ActivateLicenseActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        main.onOptionsItemSelected(new RoboMenuItem(ViewIds.action_license));
        // Building from the recorded intent keeps whatever extras the menu action put on it.
        return Robolectric.buildActivity(ActivateLicenseActivity.class, started(ActivateLicenseActivity.class.getName())).setup().get();
    }

    private static String submit(ActivateLicenseActivity a, String key) {
        ((EditText) a.findViewById(ViewIds.license_key)).setText(key);
        a.findViewById(ViewIds.submit).performClick();
        TextView error = a.findViewById(ViewIds.error_message);
        // An empty string stands for no visible error, so each submission's outcome compares in
        // one step.
        return error.getVisibility() == View.VISIBLE ? error.getText().toString() : "";
    }

    @Test
    public void withoutOwnSurveyTheScreenExplainsAndCloses() {
        ActivateLicenseActivity a = open();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // With no survey stored, the screen explains that a survey of the user's own is needed,
        // and OK closes it.
        assertEquals(app.getString(StringResources.activate_license_no_custom_survey),
                shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void keysAreRefusedLocallyOrByTheServer() throws Exception {
        // One stored survey is enough to get past the no-survey dialog.
        OfflineSurveys.getInstance().getAppComponent().getSurveyStore().insertSurvey(new Survey("Visits", "admin", "secret",
                "4711", "http://127.0.0.1:1/index.php/4711", "http://127.0.0.1:1/index.php/admin/remotecontrol", false));
        ActivateLicenseActivity a = open();

        // A blank key and keys with a dot or a hash are refused locally, which the empty request
        // list below confirms.
        assertEquals(app.getString(StringResources.activate_license_error_key_empty), submit(a, "  "));
        assertEquals(app.getString(StringResources.activate_license_error_key_invalid), submit(a, "KEY.1"));
        assertEquals(app.getString(StringResources.activate_license_error_key_invalid), submit(a, "KEY#1"));
        assertTrue(server.requests.isEmpty());

        // A well-formed key goes to the server and the answer arrives asynchronously, so the error
        // view is waited for.
        submit(a, "PRO-2024-ABCD");
        TextView error = a.findViewById(ViewIds.error_message);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(app.getString(StringResources.activate_license_error_invalid_key), error.getText().toString());
        // The key is looked up by fetching a JSON file named after it.
        assertEquals("GET /licenses/PRO-2024-ABCD.json", server.requests.get(0));
        // A refused key leaves the app unregistered and the pick list hidden.
        assertFalse(a.licenseController.isRegistered());
        assertEquals(View.GONE, a.findViewById(ViewIds.pick_list).getVisibility());
        // The Up arrow is shown, and selecting home finishes the screen.
        assertTrue((a.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertTrue(a.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)) && a.isFinishing());
    }
}
