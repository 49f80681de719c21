/*
 * Robolectric tests for the add-survey screen against a local LimeSurveyServer holding survey 4711
 * "Visits" and the user admin/secret. Each test opens the screen from the main screen's add
 * button. It then drives the screen by URL entry, a QR choice or a received picture, and polls the
 * main looper until background work has finished. Results are checked in the SurveyStore, in
 * toasts, in the shown error text and in the activities started next. A MediaStore shadow decodes
 * picked images for real, so QR codes in PNG files can be read.
 */
package com.galsavo.offlinesurveys.addSurvey;

import static com.galsavo.offlinesurveys.Waits.waitFor;
import static com.galsavo.offlinesurveys.Waits.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;

import com.galsavo.offlinesurveys.OfflineSurveys;
import com.galsavo.offlinesurveys.cacheSurvey.CachingRun;
import com.galsavo.offlinesurveys.main.MainActivity;
import com.galsavo.offlinesurveys.main.ShareSurveyActivity;
import com.galsavo.offlinesurveys.stubs.LimeSurveyServer;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.NetworkUtils;
import unnamed.StringResources;
import unnamed.Survey;
import unnamed.SurveyStore;
import unnamed.SurveyUrlConfig;
import unnamed.TextHelper;
import unnamed.ViewIds;

/** Adding a survey (URL, QR code from the camera or a picture, shared link) against the LimeSurvey stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = AddSurveyActivityTest.DecodingMediaStore.class)
public class AddSurveyActivityTest {

    /** MediaStore's getBitmap decoding the picked image, as the platform does (Robolectric's gives a blank one). */
    @Implements(MediaStore.Images.Media.class)
    public static class DecodingMediaStore {
        /**
         * This replaces the platform method for every test in this class. The stream is closed
         * after decoding, and data that is not an image makes decodeStream return null.
         */
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The store comes from the app component the screens also use, so records inserted or read
     * here are the ones the activity sees.
     */
    private final SurveyStore store = OfflineSurveys.getInstance().getAppComponent().getSurveyStore();
    private LimeSurveyServer server;

    @Before
    public void startServer() throws Exception {
        // The internet check of NetworkUtils is pointed at the loopback address, so it does not
        // depend on an outside network.
        System.setProperty(NetworkUtils.INTERNET_CHECK_HOST_PROPERTY, "127.0.0.1");
        server = new LimeSurveyServer();
        server.addSurvey(4711, "Visits");
        server.addUser("admin", "secret");
    }

    @After
    public void stopServer() {
        // Each test gets its own server; stopping it here keeps one from outliving its test.
        server.stop();
    }

    /** The add screen as the main screen's add button opens it. */
    private static AddSurveyActivity open() {
        Context app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        // Under Robolectric the start is only recorded. started fetches that intent, and a second
        // controller builds the add screen from it, so the real intent the button sends is used.
        main.addSurvey(null);
        return Robolectric.buildActivity(AddSurveyActivity.class, started(AddSurveyActivity.class.getName())).setup().get();
    }

    private static void submit(AddSurveyActivity a, String url, String admin, String password) {
        ((EditText) a.findViewById(ViewIds.survey_url)).setText(url);
        ((EditText) a.findViewById(ViewIds.survey_admin)).setText(admin);
        ((EditText) a.findViewById(ViewIds.survey_password)).setText(password);
        // The click only starts the add; callers poll with waitFor because the outcome arrives
        // later.
        a.findViewById(ViewIds.submit).performClick();
    }

    private static String error(Activity a) {
        TextView error = a.findViewById(ViewIds.error_message);
        // A hidden error view counts as no error, so a stale message in a hidden view never
        // satisfies a wait.
        return error.isShown() ? error.getText().toString() : "";
    }

    private Survey stored(String name) {
        // A linear search by name that returns null when nothing matches; the import tests poll on
        // that.
        for (Object s : store.getAllRecords()) {
            if (name.equals(((Survey) s).getName())) {
                return (Survey) s;
            }
        }
        return null;
    }

    private void pickScanOption(AddSurveyActivity a, int option) {
        a.findViewById(ViewIds.scan_qr).performClick();
        // The scan button opens a list dialog; callers use position 0 for the camera and 1 for
        // picking a picture.
        ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        options.performItemClick(null, option, option);
    }

    /** The camera scan option, with the scanner app (outside the app: installed here) answering the given text. */
    private void scanWithCamera(AddSurveyActivity a, String scanned) {
        pickScanOption(a, 0);
        // The camera choice must first ask for the camera permission. Granting it and delivering a
        // granted result lets the activity go on as after the user's answer.
        assertEquals(Manifest.permission.CAMERA, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        a.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});

        // Registers an app that answers the scanner's SCAN action, so the scan screen has a
        // scanner to start.
        Intent scanIntent = new Intent("com.google.zxing.client.android.SCAN").addCategory(Intent.CATEGORY_DEFAULT);
        ResolveInfo scanner = new ResolveInfo();
        scanner.activityInfo = new ActivityInfo();
        scanner.activityInfo.packageName = "com.google.zxing.client.android";
        scanner.activityInfo.name = "com.google.zxing.client.android.CaptureActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(scanIntent, scanner);
        Intent toScanScreen = started(ScanQrCodeActivity.class.getName());
        ActivityController<ScanQrCodeActivity> screen = Robolectric.buildActivity(ScanQrCodeActivity.class, toScanScreen).setup();
        Intent toScanner = started("com.google.zxing.client.android.SCAN");
        // The scan screen must address the scanner's package explicitly.
        assertEquals("com.google.zxing.client.android", toScanner.getPackage());
        // The started list is cleared, so any launch caused by the recreate below would show up.
        shadowOf(a.getApplication()).clearNextStartedActivities();
        ScanQrCodeActivity scan = screen.recreate().get(); // turned while the scanner is open
        assertNull(shadowOf(scan).getNextStartedActivity()); // no second scanner
        // The scanned text comes back in the SCAN_RESULT extra. The scan screen must finish, and
        // its result intent is then handed to the add screen as the answer to its own request.
        shadowOf(scan).receiveResult(toScanner, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", scanned));
        assertTrue(scan.isFinishing());
        shadowOf(a).receiveResult(toScanScreen, Activity.RESULT_OK, shadowOf(scan).getResultIntent());
    }

    @Test
    public void addsASurveyByUrl() throws Exception {
        AddSurveyActivity a = open();
        submit(a, server.surveyUrl(4711), "admin", "secret");
        // A successful add closes the screen, so isFinishing marks the end of the network work.
        waitFor(a::isFinishing);

        assertEquals(app.getString(StringResources.add_survey_survey_added), ShadowToast.getTextOfLatestToast());
        Survey s = stored("Visits");
        // Only the survey URL was entered, so the RPC URL stored here was worked out by the app.
        assertEquals(server.rpcUrl(), s.getRpcUrl());
        assertEquals("4711", s.getSid());
        assertEquals(server.surveyUrl(4711), s.getUrl());
        assertEquals("secret", s.getAdminPassword());
        assertTrue(((TextView) a.findViewById(ViewIds.survey_rpc_url)).getText().toString().contains(server.rpcUrl()));

        // A fresh main screen is built to read its list. Each row's name view is collected, and
        // the new survey's row must read "admin: Visits".
        ListView list = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(ViewIds.survey_listView);
        String rows = "";
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows += ((TextView) list.getAdapter().getView(i, null, list).findViewById(ViewIds.list_item_name)).getText() + "\n";
        }
        assertTrue(rows, rows.contains("admin: Visits\n"));
    }

    @Test
    public void eachErrorShowsItsMessage() throws Exception {
        // Extra pages set up distinct failures: 4712 has an empty title, 4713 sits under /lime
        // where the remote-control path answers plain HTML, and 999 is a survey the server was
        // never given.
        server.pages.put("/index.php/4712", "<html><head><title></title></head><body>"
                + "<input type=\"hidden\" name=\"sid\" value=\"4712\"></body></html>");
        server.pages.put("/lime/4713", "<html><head><title>Old</title></head><body>"
                + "<input type=\"hidden\" name=\"sid\" value=\"4713\"></body></html>");
        server.pages.put("/lime/admin/remotecontrol", "<html><body>Moved</body></html>");
        AddSurveyActivity a = open();

        // All errors run on one screen. Each submit replaces the shown message, and each wait ends
        // only when the expected text appears.
        submit(a, "", "admin", "secret");
        waitFor(() -> error(a).contains(app.getString(StringResources.add_survey_all_fields_required)));
        submit(a, "http://not a url", "admin", "secret");
        waitFor(() -> error(a).contains(app.getString(StringResources.add_survey_invalid_url)));
        submit(a, server.surveyUrl(4711), "admin", "wrong");
        waitFor(() -> error(a).contains("Invalid user name or password"));
        submit(a, server.surveyUrl(4712), "admin", "secret");
        waitFor(() -> error(a).contains(app.getString(StringResources.err_code_add_survey_no_name)));
        submit(a, server.baseUrl() + "/lime/4713", "admin", "secret");
        waitFor(() -> error(a).contains(app.getString(StringResources.err_code_add_survey_rpc_no_response)));
        submit(a, server.surveyUrl(999), "admin", "secret");
        waitFor(() -> error(a).contains(app.getString(StringResources.err_code_add_survey_unreachable_url)));

        // With the same survey already stored, the same submit now fails as a duplicate instead of
        // adding it.
        store.insertSurvey(new Survey("Visits", "admin", "secret", "4711", server.surveyUrl(4711), server.rpcUrl(), false));
        submit(a, server.surveyUrl(4711), "admin", "secret");
        waitFor(() -> error(a).contains(app.getString(StringResources.err_code_add_survey_duplicate_properties)));

        // Removing all networks from the connectivity shadow makes the app see no connection while
        // the local server is still up.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).clearAllNetworks();
        submit(a, server.surveyUrl(4711), "admin", "secret");
        waitFor(() -> error(a).contains("Internet Unavailable"));
        assertTrue((a.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertTrue(a.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)) && a.isFinishing());
    }

    @Test
    public void aPageThatIsNotASurveyIsShownWithItsError() throws Exception {
        // This page has a title but no hidden sid field.
        server.pages.put("/index.php/blog", "<html><head><title>Blog</title></head><body>Hello</body></html>");
        AddSurveyActivity a = open();
        submit(a, server.baseUrl() + "/index.php/blog", "admin", "secret");
        waitFor(() -> error(a).contains(app.getString(StringResources.err_code_add_survey_not_limesurvey)));

        // The error also opens ViewURLActivity for the page. It must use the URL as its title,
        // load the same URL in its WebView and show the same error text. Its exit then finishes
        // it.
        Intent shown = started(ViewURLActivity.class.getName());
        ViewURLActivity v = Robolectric.buildActivity(ViewURLActivity.class, shown).setup().get();
        assertEquals(server.baseUrl() + "/index.php/blog", v.getTitle().toString());
        assertEquals(server.baseUrl() + "/index.php/blog", shadowOf((WebView) v.findViewById(ViewIds.webview)).getLastLoadedUrl());
        assertEquals(app.getString(StringResources.err_code_add_survey_not_limesurvey), error(v));
        v.exit(null);
        assertTrue(v.isFinishing());
    }

    @Test
    public void addsASurveyFromACameraScan() throws Exception {
        // The add link carries the survey URL, SID, admin name, a token built from the password
        // and SID, and the SSL flag. Scanning it must put the plain "secret" back into the
        // password field and then add the survey.
        String addCode = server.baseUrl() + "/qr?url=" + URLEncoder.encode(server.surveyUrl(4711), "utf-8")
                + "&SID=4711&adminUsername=admin&adminPassword="
                + URLEncoder.encode(TextHelper.buildToken("secret", "4711"), "utf-8") + "&bypassSSLError=false";
        AddSurveyActivity a = open();
        scanWithCamera(a, addCode);

        assertEquals("secret", ((EditText) a.findViewById(ViewIds.survey_password)).getText().toString());
        waitFor(a::isFinishing);
        assertEquals("4711", stored("Visits").getSid());
    }

    /** The survey as MainActivity imports it from the add screen's answer. */
    private Survey importedOnMain(AddSurveyActivity a) throws Exception {
        // The add screen hands the shared survey to MainActivity in the "importedSurvey" extra and
        // closes. Building MainActivity from that intent performs the import, which completes
        // later, hence the callers' waits for the stored record.
        Intent toMain = started(MainActivity.class.getName());
        Survey imported = (Survey) toMain.getSerializableExtra("importedSurvey");
        assertTrue(a.isFinishing());
        Robolectric.buildActivity(MainActivity.class, toMain).setup();
        return imported;
    }

    @Test
    public void importsASharedSurveyFromAPictureOrACameraScan() throws Exception {
        // A name with '+', ',' and '%' and a URL with a query string check that both survive the
        // QR link's encoding unchanged.
        String name = "Bread + Pastry poll, 50% done";
        String url = server.surveyUrl(4711) + "?lang=en&newtest=Y";
        store.insertSurvey(new Survey(name, "admin", "secret", "4711", url, server.rpcUrl(), false));
        Survey shared = stored(name);
        store.saveCachingResult(shared, true, true, "", "", "{}");
        // Shared from its row on the main screen: the QR code that ShareSurveyActivity shows.
        CachingRun.mainRow(shared).findViewById(ViewIds.share_container).performClick();
        // ShareSurveyActivity receives the path of the PNG it shows; the QR code in that file is
        // decoded with ZXing to get the link text.
        File png = new File(started(ShareSurveyActivity.class.getName()).getStringExtra(ShareSurveyActivity.EXTRA_FILE_PATH));
        BufferedImage image = ImageIO.read(png);
        int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)))).getText();
        // With the record gone, stored(name) can become non-null only through the import.
        store.deleteRecord(shared); // imported as on another phone

        AddSurveyActivity a = open();
        pickScanOption(a, 1);
        // Picking a picture goes through a chooser. The PNG is registered with the content
        // resolver so the MediaStore shadow above can decode it.
        Intent chooser = started(Intent.ACTION_CHOOSER);
        Uri picked = Uri.fromFile(png);
        shadowOf(app.getContentResolver()).registerInputStream(picked, new FileInputStream(png));
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        Survey fromPicture = importedOnMain(a);
        assertEquals("secret", fromPicture.getAdminPassword());
        waitFor(() -> stored(name) != null);
        assertEquals(url, stored(name).getUrl());
        assertEquals(server.rpcUrl(), stored(name).getRpcUrl());

        // Deleted again so the camera path also starts from an empty store; the link decoded
        // earlier is given as the scanner's answer.
        store.deleteRecord(stored(name));
        AddSurveyActivity b = open();
        scanWithCamera(b, link);
        assertEquals(name, importedOnMain(b).getName());
        waitFor(() -> stored(name) != null);
        assertEquals(url, stored(name).getUrl());
    }

    @Test
    public void qrContentThatIsNoSurveyOrNoCodeIsRefused() throws Exception {
        AddSurveyActivity a = open();
        // Text that is not a survey link must produce a dialog quoting that text.
        a.presenter.processQrContent("hello");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(StringResources.invalid_qr_content, "hello"),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        File blank = File.createTempFile("blank", ".png");
        // An all-black 100×100 PNG holds no code, so picking it must produce the QR error dialog
        // instead.
        ImageIO.write(new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB), "png", blank);
        pickScanOption(a, 1);
        Intent chooser = started(Intent.ACTION_CHOOSER);
        shadowOf(app.getContentResolver()).registerInputStream(Uri.fromFile(blank), new FileInputStream(blank));
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(blank)));
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(StringResources.qr_code_error),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
