/*
 * Tests the app update flow. UpdateChecker asks a local UpdateSource that serves a 300000-byte
 * APK. MainActivity's update menu item and its confirm dialog open UpdateAPKActivity, which asks
 * for the install-unknown-apps permission, downloads the file and starts the package installer
 * through a FileProvider URI. The source's address reaches the app through a system property that
 * is set before each test and cleared after it.
 */
package com.galsavo.offlinesurveys.update;

import static com.galsavo.offlinesurveys.Waits.waitFor;
import static com.galsavo.offlinesurveys.Waits.started;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.galsavo.offlinesurveys.main.MainActivity;
import com.galsavo.offlinesurveys.stubs.UpdateSource;

import java.io.InputStream;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.StringResources;
import unnamed.UpdateChecker;
import unnamed.ViewIds;

/**
 * The app update from the update-source stand-in: permission step, download, installer. UpdateChecker
 * keeps its answer for the process, so the failing download (source stopped) runs last.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class UpdateAPKActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * 300000 bytes, refilled before each test. The byte cast keeps the low 8 bits, so the pattern
     * repeats every 256 bytes, and a dropped or reordered block shows up when the installed file
     * is compared.
     */
    private final byte[] apk = new byte[300000];
    private UpdateSource source;

    @Before
    public void startSource() throws Exception {
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) i;
        }
        source = new UpdateSource(185, apk);
        System.setProperty(UpdateChecker.UPDATE_URL_PROPERTY, source.baseUrl());
    }

    @After
    public void stopSource() {
        source.stop();
        System.clearProperty(UpdateChecker.UPDATE_URL_PROPERTY);
    }


    @Test
    public void downloadsTheNewerApkAndStartsTheInstaller() throws Exception {
        // The availability check runs in the background, so the test waits until it reports an
        // update before opening the menu.
        waitFor(UpdateChecker::isUpdateAvailable);
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        main.onOptionsItemSelected(new RoboMenuItem(ViewIds.action_update));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper after the dialog click lets the activity start be recorded, so
        // started() can find it.
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = started(UpdateAPKActivity.class.getName());

        Activity update = Robolectric.buildActivity(UpdateAPKActivity.class, open).setup().get();
        // Without permission the screen first opens the unknown-app-sources settings. The test
        // then grants the permission and returns RESULT_CANCELED, as that settings screen does, so
        // the download must go ahead on the granted permission alone.
        Intent permission = started(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(update).receiveResult(permission, Activity.RESULT_CANCELED, null); // as the settings screen answers

        waitFor(update::isFinishing);
        // progressText reaches 100% after the whole file is read. The installer intent views the
        // APK MIME type through the app's FileProvider authority with read permission granted, and
        // reading that URI gives back exactly the served bytes.
        assertEquals("Downloading the update… 100%", ((UpdateAPKActivity) update).progressText);
        Intent installer = started(Intent.ACTION_VIEW);
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals("com.galsavo.offlinesurveys.survey.Fileprovider", installer.getData().getAuthority());
        assertTrue((installer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (InputStream in = app.getContentResolver().openInputStream(installer.getData())) {
            assertArrayEquals(apk, in.readAllBytes());
        }
    }

    @Test
    public void failedDownloadShowsTheErrorDialog() throws Exception {
        waitFor(UpdateChecker::isUpdateAvailable);
        // The checker already holds its answer, so stopping the source makes only the download
        // fail. Granting the permission first sends the screen straight to downloading.
        source.stop();
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        // The screen is built with no intent.
        Activity update = Robolectric.buildActivity(UpdateAPKActivity.class).setup().get();

        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(StringResources.update_apk_download_error), shadowOf(dialog).getMessage().toString());
        // The dialog's positive button must finish the screen once the looper has run.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(update.isFinishing());
    }
}
