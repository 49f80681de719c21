/*
 * Robolectric tests for the row each survey gets on the main list: button states from caching and
 * responses, group expand and collapse, delete, clear, export to a picked folder, email, QR share,
 * the screens each button opens, refresh on local broadcasts and the clock warning. Surveys are
 * written straight into the SurveyStore, and MainActivity starts through MainScreenTest's helper
 * with Welcome already marked as seen. A row view is rebuilt from the list adapter every time it
 * is read, so it always reflects the current data. Confirmation dialogs are accepted through
 * confirm, which idles the main looper so posted work finishes before the assertions run.
 */
package com.galsavo.offlinesurveys.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.DocumentsProvider;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.galsavo.offlinesurveys.OfflineSurveys;
import com.galsavo.offlinesurveys.cacheSurvey.CacheSurveyActivity;
import com.galsavo.offlinesurveys.firebase.time.ServerTimeSync;
import com.galsavo.offlinesurveys.lock.locksurvey.screen.LockScreenActivity;
import com.galsavo.offlinesurveys.lock.locksurvey.setup.SetupSurveyLockActivity;
import com.galsavo.offlinesurveys.offlineSurvey.OfflineSurveyActivity;
import com.galsavo.offlinesurveys.preferences.PreferencesActivity;
import com.galsavo.offlinesurveys.sync.syncOptions.SyncOptionsActivity;
import com.galsavo.offlinesurveys.viewError.ViewErrorActivity;
import com.galsavo.offlinesurveys.viewResponses.ViewResponsesActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.RealtimeDatabase;
import unnamed.ReceiverRegistry;
import unnamed.StringResources;
import unnamed.Survey;
import unnamed.SurveyStore;
import unnamed.ViewIds;

/** A survey row's actions on the main screen, from the row's own buttons. */
@RunWith(RobolectricTestRunner.class)
public class SurveyRowsTest {

    static SurveyStore dao() {
        return OfflineSurveys.getInstance().getAppComponent().surveyStore();
    }

    /** A survey as the add-survey screen stores it, optionally cached and with submitted responses. */
    static Survey addSurvey(String name, boolean cached, int responses) {
        // Only the name varies between surveys; it also ends the survey URL.
        dao().insertSurvey(new Survey(name, "admin", "pw", "123", "http://localhost/" + name, "http://localhost/rc", false));
        Survey survey = null;
        // The loop does not stop at a match, so with duplicate names the last stored survey with
        // that name is used.
        for (Object s : dao().getAllRecords()) {
            if (((Survey) s).getName().equals(name)) {
                survey = (Survey) s;
            }
        }
        if (cached) {
            dao().saveCachingResult(survey, true, true, "", "", "{}");
        }
        if (responses > 0) {
            // Each response gets a non-empty submit date, so all of them count as complete; two
            // responses give "Complete: 2/2".
            dao().saveResponseColumns(true, new ArrayList<>(Arrays.asList("submitdate", "q1")), survey);
            for (int i = 0; i < responses; i++) {
                ContentValues values = new ContentValues();
                values.put("submitdate", "2026-01-01 10:00:00");
                values.put("q1", "answer " + i);
                dao().insertResponse(values, survey);
            }
        }
        // The survey is read back by id so the returned copy includes the caching and response
        // changes made above.
        return dao().findById(survey.getId());
    }

    static View row(MainActivity main, Survey survey) {
        ListView list = main.findViewById(ViewIds.survey_listView);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Rows are matched by adapter item id, which equals the survey id, and a fresh view is
            // built with no recycled view; null means the survey is not listed.
            if (adapter.getItemId(i) == survey.getId()) {
                return adapter.getView(i, null, list);
            }
        }
        return null;
    }

    static void click(MainActivity main, Survey survey, int id) {
        row(main, survey).findViewById(id).performClick();
    }

    static void confirm() {
        // The positive button of the most recent dialog is pressed, and idling afterwards lets any
        // work it posted complete.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The main screen once Welcome was seen; FileProvider's per-process path cache is dropped, since each test has its own folders. */
    static MainActivity startMain() throws Exception {
        // The cache is a private static field, so it is reached through reflection.
        java.lang.reflect.Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
        // With Welcome marked as seen, starting main queues no Welcome activity, so the next
        // started activity is always one a row button caused.
        MainScreenTest.prefs().markWelcomeShown();
        return MainScreenTest.startMain();
    }

    static Intent waitForStart(Activity activity) throws InterruptedException {
        Intent started = null;
        // Polls up to 200 times with 20 ms sleeps, about four seconds, idling the main looper each
        // round so work from other threads can post its start; returns null if nothing started.
        for (int i = 0; i < 200 && started == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(activity).getNextStartedActivity();
        }
        return started;
    }

    @Test
    public void rowStatesFollowCachingAndResponses() throws Exception {
        // Three surveys cover the three row states: cached with two complete responses, caching
        // failed with a log, and never cached.
        Survey ready = addSurvey("ready", true, 2);
        Survey failed = addSurvey("failed", false, 0);
        dao().saveCachingResult(failed, false, false, "", "could not download", null);
        Survey fresh = addSurvey("fresh", false, 0);
        MainActivity main = startMain();

        View r = row(main, ready);
        assertTrue(r.findViewById(ViewIds.run_container).isClickable());
        assertTrue(r.findViewById(ViewIds.share_container).isClickable());
        assertTrue(r.findViewById(ViewIds.mail_container).isClickable());
        assertEquals(View.GONE, r.findViewById(ViewIds.error_container).getVisibility());
        assertEquals("Complete: 2/2", ((TextView) r.findViewById(ViewIds.survey_count)).getText().toString());
        assertEquals("Licence: Free", ((TextView) r.findViewById(ViewIds.license_status)).getText().toString());

        // A failed caching result shows the error button and leaves run unclickable.
        View f = row(main, failed);
        assertEquals(View.VISIBLE, f.findViewById(ViewIds.error_container).getVisibility());
        assertFalse(f.findViewById(ViewIds.run_container).isClickable());

        // A survey that was never cached offers save, while refresh and mail stay unclickable.
        View n = row(main, fresh);
        assertEquals(View.VISIBLE, n.findViewById(ViewIds.save_container).getVisibility());
        assertFalse(n.findViewById(ViewIds.refresh_container).isClickable());
        assertFalse(n.findViewById(ViewIds.mail_container).isClickable());
    }

    @Test
    public void groupsExpandAndCollapse() throws Exception {
        Survey survey = addSurvey("survey", true, 0);
        MainActivity main = startMain();
        // Each group button toggles its own controls row, so a second click on manage survey
        // collapses it again.
        click(main, survey, ViewIds.manage_survey_container);
        assertEquals(View.VISIBLE, row(main, survey).findViewById(ViewIds.survey_controls_row).getVisibility());
        click(main, survey, ViewIds.manage_responses_container);
        assertEquals(View.VISIBLE, row(main, survey).findViewById(ViewIds.responses_controls_row).getVisibility());
        click(main, survey, ViewIds.manage_survey_container);
        assertEquals(View.GONE, row(main, survey).findViewById(ViewIds.survey_controls_row).getVisibility());
    }

    @Test
    public void deleteSurvey() throws Exception {
        Survey survey = addSurvey("survey", true, 1);
        MainActivity main = startMain();
        click(main, survey, ViewIds.delete_container);
        confirm();
        // Deleting removes the row from the list and marks the survey hidden in the store instead
        // of leaving it visible.
        assertNull(row(main, survey));
        assertTrue(dao().isHidden(survey));
    }

    @Test
    public void clearResponses() throws Exception {
        Survey survey = addSurvey("survey", true, 2);
        MainActivity main = startMain();
        click(main, survey, ViewIds.clear_container);
        confirm();
        // Clearing removes every response, and the row's count text drops to 0/0.
        assertEquals(0, dao().countAllResponses(survey));
        assertEquals("Complete: 0/0", ((TextView) row(main, survey).findViewById(ViewIds.survey_count)).getText().toString());
    }

    /** The folder the user picks: a documents provider over a temporary folder. */
    public static class Folder extends DocumentsProvider {
        /**
         * Static because the provider instance is created by Robolectric, and the test sets the
         * folder before that happens.
         */
        static File dir;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor queryRoots(String[] projection) { return new MatrixCursor(new String[]{"root_id"}); }
        @Override public Cursor queryDocument(String id, String[] projection) { return new MatrixCursor(new String[]{"document_id"}); }
        @Override public Cursor queryChildDocuments(String id, String[] projection, String sort) { return queryDocument(id, projection); }
        /**
         * The display name is returned as the document id, so openDocument later writes a file
         * with that name inside dir.
         */
        @Override public String createDocument(String parentId, String mimeType, String name) { return name; }
        /**
         * Only the "root" parent is accepted, which matches the tree URI the test builds.
         */
        @Override public boolean isChildDocument(String parentId, String id) { return parentId.equals("root"); }

        @Override
        public ParcelFileDescriptor openDocument(String id, String mode, CancellationSignal signal) throws FileNotFoundException {
            return ParcelFileDescriptor.open(new File(dir, id), ParcelFileDescriptor.parseMode(mode));
        }
    }

    @Test
    public void exportToFolder() throws Exception {
        Folder.dir = java.nio.file.Files.createTempDirectory("export").toFile();
        // The provider is registered under the test.folder authority with the MANAGE_DOCUMENTS
        // permission on both reads and writes, as a documents provider uses.
        ProviderInfo info = new ProviderInfo();
        info.authority = "test.folder";
        info.exported = true;
        info.grantUriPermissions = true;
        info.readPermission = info.writePermission = "android.permission.MANAGE_DOCUMENTS";
        Robolectric.buildContentProvider(Folder.class).create(info);
        Survey survey = addSurvey("survey", true, 2);
        ContentValues draft = new ContentValues();
        draft.put("submitdate", ""); // not submitted
        draft.put("q1", "draft");
        dao().insertResponse(draft, survey);
        MainActivity main = startMain();

        click(main, survey, ViewIds.export_container);
        confirm();
        // After confirming, the export asks for a folder with the tree picker, and the result is
        // then fed back with the tree URI.
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
        Uri tree = DocumentsContract.buildTreeDocumentUri("test.folder", "root");
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(tree));

        // Exactly one file is written to the folder: a zip whose first entry is a CSV.
        File[] written = Folder.dir.listFiles();
        assertEquals(1, written.length);
        try (ZipFile zip = new ZipFile(written[0])) {
            ZipEntry csv = zip.entries().nextElement();
            assertTrue(csv.getName().endsWith(".csv"));
            String rows = new String(zip.getInputStream(csv).readAllBytes(), StandardCharsets.UTF_8);
            // The submitted responses are exported, while the draft with an empty submit date is
            // left out.
            assertTrue(rows.contains("answer 1") && !rows.contains("draft")); // the submitted responses only
        }
    }

    @Test
    public void emailResponses() throws Exception {
        Survey survey = addSurvey("survey", true, 1);
        MainActivity main = startMain();
        click(main, survey, ViewIds.mail_container);
        // The chooser is polled for instead of read at once, giving work on other threads time to
        // start it.
        Intent chooser = waitForStart(main);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(main.getString(StringResources.main_send_email), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        // The inner send intent carries a stream attachment holding the responses.
        assertNotNull(email.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void shareAsQrCode() throws Exception {
        Survey survey = addSurvey("survey", true, 0);
        MainActivity main = startMain();
        click(main, survey, ViewIds.share_container);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ShareSurveyActivity.class.getName(), open.getComponent().getClassName());

        ShareSurveyActivity share = Robolectric.buildActivity(ShareSurveyActivity.class, open).setup().get();
        // The share screen draws a QR code into its image before anything is shared.
        assertNotNull(((ImageView) share.findViewById(ViewIds.qr)).getDrawable());
        share.findViewById(ViewIds.share).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared file is served through the app's own FileProvider authority.
        assertEquals("com.galsavo.offlinesurveys.survey.Fileprovider", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
    }

    @Test
    public void perSurveyScreensOpenWithTheSurveyId() throws Exception {
        Survey ready = addSurvey("ready", true, 0);
        Survey fresh = addSurvey("fresh", false, 0);
        Survey failed = addSurvey("failed", false, 0);
        dao().saveCachingResult(failed, false, false, "", "could not download", null);
        Survey locked = addSurvey("locked", true, 1);
        // The locked flag is set straight on the store, and this survey has an unsynced response.
        dao().setStatusFlag(locked, "isLocked", true);
        MainActivity main = startMain();
        // A locked survey takes the app to its lock screen.
        assertEquals(LockScreenActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Each case lists a survey, a row button and the activity that button should open.
        Object[][] cases = {
                {ready, ViewIds.run_container, OfflineSurveyActivity.class},
                {ready, ViewIds.preferences_container, PreferencesActivity.class},
                {ready, ViewIds.view_responses_container, ViewResponsesActivity.class},
                {ready, ViewIds.sync_container, SyncOptionsActivity.class},
                {ready, ViewIds.lock_survey_container, SetupSurveyLockActivity.class},
                {failed, ViewIds.error_container, ViewErrorActivity.class},
                {fresh, ViewIds.save_container, CacheSurveyActivity.class},
        };
        for (Object[] c : cases) {
            click(main, (Survey) c[0], (Integer) c[1]);
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) c[2]).getName(), started.getComponent().getClassName());
            // A default of -1 makes a missing surveyId extra fail the check instead of matching by
            // chance.
            assertEquals(((Survey) c[0]).getId(), started.getLongExtra("surveyId", -1));
        }

        // A locked survey with data not yet synced is refused.
        click(main, locked, ViewIds.run_container);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(main.getString(StringResources.lock_survey_error_cannot_start_unsynced),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void rowsRefreshOnLocalBroadcasts() throws Exception {
        Survey survey = addSurvey("survey", false, 0);
        MainActivity main = startMain();
        // The survey was never cached, so run starts unclickable.
        assertFalse(row(main, survey).findViewById(ViewIds.run_container).isClickable());

        dao().saveCachingResult(survey, true, true, "", "", "{}");
        // The row refreshes only after this local broadcast carrying the survey id, and idling
        // runs the receiver.
        ReceiverRegistry.getInstance(main).sendBroadcast(new Intent("SyncBroadcastReceiver").putExtra("surveyId", survey.getId()));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(row(main, survey).findViewById(ViewIds.run_container).isClickable());

        dao().saveCachingResult(survey, false, false, "", "could not download", null);
        // The second action name refreshes the row as well, this time showing the failed state.
        ReceiverRegistry.getInstance(main).sendBroadcast(new Intent("FirebaseSurveyReceiver").putExtra("surveyId", survey.getId()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, row(main, survey).findViewById(ViewIds.error_container).getVisibility());
    }

    @Test
    public void clockWarningFromOneDayOfServerTimeOffset() throws Exception {
        MainActivity main = startMain();
        // The offset is set as a value in the realtime database, and idling delivers it to the
        // main screen's listener.
        RealtimeDatabase server = RealtimeDatabase.getInstance();
        try {
            // 86,399,999 ms is one millisecond short of a day (24 × 60 × 60 × 1000 = 86,400,000),
            // so no dialog appears.
            server.setValue(".info/serverTimeOffset", 86_399_999.0);
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(ShadowAlertDialog.getLatestAlertDialog());

            // A full day behind, as a negative value, reaches the threshold, so its size is
            // compared and one day itself counts.
            server.setValue(".info/serverTimeOffset", -86_400_000.0);
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(main.getString(StringResources.fatal_error_time), shadowOf(warning).getMessage().toString());
            // The clock warning cannot be dismissed with back or an outside tap.
            assertFalse(shadowOf(warning).isCancelable());
        } finally {
            // Both the database value and ServerTimeSync's static offset are reset, so later tests
            // do not start with a skewed clock.
            server.setValue(".info/serverTimeOffset", 0.0);
            ServerTimeSync.serverTimeOffset = 0.0;
        }
    }
}
