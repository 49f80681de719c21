/*
 * Exercises survey sync end to end under Robolectric. It covers the options screen that verifies
 * credentials and toggles sync, manual and automatic sync runs, FTP upload of file answers, and
 * the free sync limit. Before each test a local LimeSurveyServer is started with survey 4711 and
 * user admin/secret. Each test stores a Survey through the app's own SurveyStore, then drives
 * activities or services, polling with waitFor where the work runs in the background. An FTP
 * server is started only by the upload tests, and stopServers shuts down whatever was started.
 */
package com.galsavo.offlinesurveys.sync;

import static com.galsavo.offlinesurveys.Waits.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.job.JobScheduler;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.ActionBar;

import com.galsavo.offlinesurveys.OfflineSurveys;
import com.galsavo.offlinesurveys.main.MainActivity;
import com.galsavo.offlinesurveys.manualSync.ManualSyncActivity;
import com.galsavo.offlinesurveys.stubs.LimeSurveyServer;
import com.galsavo.offlinesurveys.survey.AutoSyncService;
import com.galsavo.offlinesurveys.sync.syncOptions.SyncOptionsActivity;
import com.google.gson.JsonObject;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import androidx.test.platform.app.InstrumentationRegistry;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.NetworkUtils;
import unnamed.R;
import unnamed.Survey;
import unnamed.SurveyApi;
import unnamed.SurveyStore;
import unnamed.SyncLimiter;

/** Sync against the LimeSurvey stand-in and an FTP server, both on the loopback address. */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Taken from the application's component, this is the same store the screens and services
     * read, so rows written here are what they act on.
     */
    private final SurveyStore store = OfflineSurveys.getInstance().getAppComponent().getSurveyStore();
    private LimeSurveyServer server;
    private FtpServer ftp;

    @Before
    public void startServer() throws Exception {
        // Points the app's internet check at the loopback host, so the check does not depend on
        // outside network access.
        System.setProperty(NetworkUtils.INTERNET_CHECK_HOST_PROPERTY, "localhost");
        server = new LimeSurveyServer();
        server.addSurvey(4711, "Visits");
        server.addUser("admin", "secret");
    }

    @After
    public void stopServers() {
        server.stop();
        // ftp is only set by startFtp, so it stays null in tests that never upload.
        if (ftp != null) {
            ftp.stop();
        }
    }

    private Survey addSurvey(String name, String password) {
        // Defaults the RPC URL to the running server. The three-argument form lets a test aim at
        // an address that never answers.
        return addSurvey(name, password, server.rpcUrl());
    }

    private Survey addSurvey(String name, String password, String rpcUrl) {
        // The survey is looked up again by name to get the stored row with its id. The first match
        // wins, and a missing name fails with that name as the message.
        store.insertSurvey(new Survey(name, "admin", password, "4711", server.surveyUrl(4711), rpcUrl, false));
        for (Object s : store.getAllRecords()) {
            if (((Survey) s).getName().equals(name)) {
                return (Survey) s;
            }
        }
        throw new AssertionError(name);
    }

    /** A complete response (q1, a file answer f1) and two incomplete ones, stored as the app stores them. */
    private void storeResponses(Survey s) {
        // Declares the two question columns and submitdate for this survey before any rows are
        // inserted.
        store.saveResponseColumns(true, new ArrayList<>(Arrays.asList("4711X1X1", "4711X1X2", "submitdate")), s);
        ContentValues done = new ContentValues();
        done.put("'4711X1X1'", "yes"); // quoted, as filterValues expects (SGQA names start with a digit)
        done.put("'4711X1X2'", "[{ \"title\":\"\",\"name\":\"photo\",\"filename\":\"fu_abc\",\"ext\":\"jpg\" } ]");
        done.put("submitdate", "2026-12-16 10:00:00");
        store.insertResponse(done, s);
        // This ContentValues is inserted twice, first with no submitdate and then with an empty
        // one, so both kinds of incomplete row are stored. That gives three rows in all, and only
        // the first is complete.
        ContentValues open = new ContentValues();
        open.put("'4711X1X1'", "no");
        store.insertResponse(open, s);
        open.put("submitdate", ""); // not submitted either
        store.insertResponse(open, s);
    }

    private File startFtp() throws Exception {
        File root = Files.createTempDirectory("ftp").toFile();
        FtpServerFactory factory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("127.0.0.1");
        listener.setPort(21);
        factory.addListener("default", listener.createListener());
        BaseUser writer = new BaseUser();
        writer.setName("ftpuser");
        writer.setPassword("ftppw");
        writer.setHomeDirectory(root.getAbsolutePath());
        writer.setAuthorities(Collections.singletonList(new WritePermission()));
        factory.getUserManager().save(writer);
        BaseUser reader = new BaseUser();
        reader.setName("reader");
        reader.setPassword("readpw");
        reader.setHomeDirectory(root.getAbsolutePath());
        factory.getUserManager().save(reader);
        ftp = factory.createServer();
        ftp.start();
        return root;
    }

    private static <T extends Activity> T open(Class<T> type, Survey s) {
        // Opens an activity fully set up, with the survey's row id in the surveyId extra that
        // these screens read.
        return Robolectric.buildActivity(type, new Intent().putExtra("surveyId", s.getId())).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void syncOptionsVerifyCredentialsThenActivate() throws Exception {
        Survey s = addSurvey("Visits", null);
        SyncOptionsActivity a = open(SyncOptionsActivity.class, s);
        CompoundButton sync = a.findViewById(R.id.sync_enabled);
        sync.setChecked(true); // not verified yet: back off, the form shows
        assertFalse(sync.isChecked());
        assertEquals(View.VISIBLE, a.findViewById(R.id.credentials_form).getVisibility());
        // The switch refuses without calling the server, and a toast asks for verification.
        assertEquals(app.getString(R.string.sync_lets_verify_credentials), ShadowToast.getTextOfLatestToast());

        assertEquals("admin", text(a, R.id.survey_admin)); // filled from the survey
        a.verifyCredentials(null); // required field
        assertEquals(app.getString(R.string.sync_password_cannot_be_empty), text(a, R.id.credentials_error_message));
        ((EditText) a.findViewById(R.id.survey_password)).setText("wrong");
        a.verifyCredentials(null); // the server refuses
        // Verification runs off the main thread, so the test polls until the server's refusal text
        // reaches the error view.
        waitFor(() -> text(a, R.id.credentials_error_message).equals("Invalid user name or password"));

        ((EditText) a.findViewById(R.id.survey_password)).setText("secret");
        a.verifyCredentials(null);
        // On success the store keeps the survey with sync active and the entered password, the
        // switch turns on, and the auto sync controls appear.
        waitFor(() -> store.findById(s.getId()).isSyncActive());
        assertEquals("secret", store.findById(s.getId()).getAdminPassword());
        assertTrue(sync.isChecked());
        assertEquals(View.VISIBLE, a.findViewById(R.id.auto_sync_container).getVisibility());

        CompoundButton auto = a.findViewById(R.id.auto_sync_enabled);
        // Flips auto sync whatever its starting value. The stored flag must follow, and the manual
        // sync button is hidden exactly when auto sync is on.
        auto.setChecked(!auto.isChecked());
        assertEquals(auto.isChecked(), store.findById(s.getId()).isAutoSync());
        assertEquals(auto.isChecked() ? View.GONE : View.VISIBLE, a.findViewById(R.id.manual_sync).getVisibility());

        a.manualSync(null); // no responses yet
        assertEquals(app.getString(R.string.sync_no_responses), ShadowToast.getTextOfLatestToast());
        storeResponses(s);
        // With rows stored, manual sync opens ManualSyncActivity for this survey instead of
        // syncing in place. All three rows are still there at this point.
        a.manualSync(null);
        assertEquals(3, store.countAllResponses(s));
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(ManualSyncActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(s.getId(), started.getLongExtra("surveyId", -1));

        sync.setChecked(false);
        // Switching off clears sync active in the store at once.
        assertFalse(store.findById(s.getId()).isSyncActive());
    }

    @Test
    public void syncOptionsRpcNotRespondingAndFtpsBox() throws Exception {
        // The password is preset and isFRPRequired is set, which makes the FTP credentials form
        // show. The survey server is stopped before the screen opens, so the RPC check gets no
        // answer.
        Survey s = addSurvey("Visits", "secret");
        store.setStatusFlag(s, "isFRPRequired", true);
        server.stop();
        SyncOptionsActivity a = open(SyncOptionsActivity.class, s);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ftp_credentials).getVisibility());
        CompoundButton ftps = a.findViewById(R.id.use_ftps);
        CompoundButton privateData = a.findViewById(R.id.private_data_connection);
        ftps.setChecked(true);
        // The private data connection box shows only while FTPS is checked. Unchecking FTPS also
        // unchecks the box, so it can never stay on while hidden.
        assertEquals(View.VISIBLE, privateData.getVisibility());
        privateData.setChecked(true);
        ftps.setChecked(false);
        assertEquals(View.GONE, privateData.getVisibility());
        assertFalse(privateData.isChecked());

        ((EditText) a.findViewById(R.id.ftp_host)).setText("127.0.0.1");
        ((EditText) a.findViewById(R.id.ftp_username)).setText("ftpuser");
        ((EditText) a.findViewById(R.id.ftp_password)).setText("ftppw");
        // With the FTP fields filled in, verification reaches the RPC step and reports that the
        // RPC is not responding.
        a.verifyCredentials(null);
        waitFor(() -> text(a, R.id.credentials_error_message).equals(app.getString(R.string.sync_wrong_rpc_not_responding)));
        assertTrue((a.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // Home has to be handled, returning true, and has to finish the screen.
        assertTrue(a.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)) && a.isFinishing());
    }

    @Test
    public void leavingSyncOptionsWhileTheNetworkIsCheckedClosesTheDialog() throws Exception {
        // Port 0 picks any free port. The socket queues connections in a backlog of 10 but never
        // reads or replies, so the RPC request hangs until the try block closes it.
        try (ServerSocket silent = new ServerSocket(0, 10, InetAddress.getByName("127.0.0.1"))) { // never answers
            Survey s = addSurvey("Visits", "secret", "http://127.0.0.1:" + silent.getLocalPort() + "/rpc");
            ActivityController<SyncOptionsActivity> options = Robolectric.buildActivity(SyncOptionsActivity.class,
                    new Intent().putExtra("surveyId", s.getId())).setup();
            options.get().verifyCredentials(null); // the network check is under way
            options.destroy(); // e.g. the phone is turned
            // Destroying the screen must dismiss its dialog straight away, while the check is
            // still running.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            // SERIAL_EXECUTOR runs tasks one at a time in the order they were submitted, so when
            // the latch opens, the check queued before it has finished.
            CountDownLatch checked = new CountDownLatch(1);
            AsyncTask.SERIAL_EXECUTOR.execute(checked::countDown); // runs after the check
            checked.await();
            ShadowLooper.idleMainLooper(); // the check's result reaches the closed screen
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void syncSwitchRefusesExampleAndOverLimitSurveys() {
        // seedDefaults adds the example survey, taken here as the first record. The switch must
        // refuse it and show the example-survey message.
        OfflineSurveys.getInstance().seedDefaults();
        Survey example = (Survey) store.getAllRecords().get(0);
        SyncOptionsActivity a = open(SyncOptionsActivity.class, example);
        ((CompoundButton) a.findViewById(R.id.sync_enabled)).setChecked(true);
        assertEquals(app.getString(R.string.sync_example_survey), text(a, R.id.error_message));

        Survey s = addSurvey("Visits", "secret");
        // A survey already at FREE_SYNC_LIMIT synced responses is refused twice. The switch
        // refuses it and the survey stays inactive in the store, and manual sync refuses it with
        // the same text as a toast.
        s.setSyncedCount(SyncLimiter.FREE_SYNC_LIMIT);
        store.saveSyncCounts(s);
        SyncOptionsActivity b = open(SyncOptionsActivity.class, s);
        ((CompoundButton) b.findViewById(R.id.sync_enabled)).setChecked(true);
        assertEquals(app.getString(R.string.sync_limit_exceeded), text(b, R.id.error_message));
        assertFalse(store.findById(s.getId()).isSyncActive());
        b.manualSync(null);
        assertEquals(app.getString(R.string.sync_limit_exceeded), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void manualSyncSendsTheCompleteResponseAndItsFile() throws Exception {
        // Sets up a full manual sync: sync enabled, file upload required, FTP details for the
        // local server, the three stored rows, and a three-byte file in the survey's export dir
        // named after the file answer's filename.
        File ftpRoot = startFtp();
        Survey s = addSurvey("Visits", "secret");
        store.setSyncEnabled(s, true);
        store.setStatusFlag(s, "isFRPRequired", true);
        store.saveDetails(s, "127.0.0.1", "ftpuser", "ftppw", false);
        storeResponses(s);
        File photo = new File(OfflineSurveys.getInstance().getAppComponent().getCacheStore().getExportDir(s), "fu_abc");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});

        ActivityController<ManualSyncActivity> c = Robolectric.buildActivity(ManualSyncActivity.class,
                new Intent().putExtra("surveyId", s.getId())).setup();
        // ManualSyncActivity starts syncing on setup and finishes when the run ends, so finishing
        // is the cue to check results.
        waitFor(() -> c.get().isFinishing());

        // The sync log is used as the failure message. Only the complete row reaches the server,
        // and it is sent without a limesurvey_response_id key.
        assertEquals(store.findById(s.getId()).getSyncLog(), 1, server.surveys.get(4711).responses.size());
        JsonObject sent = server.surveys.get(4711).responses.get(0);
        assertEquals("yes", sent.get("4711X1X1").getAsString());
        assertFalse(sent.has("limesurvey_response_id"));
        // The file lands at <surveyId>/files/<filename> under the FTP root. After that the synced
        // count is 1, no error is flagged, the synced row and the local file are deleted, and the
        // two incomplete rows stay.
        assertTrue(new File(ftpRoot, "4711/files/fu_abc").isFile());
        Survey after = store.findById(s.getId());
        assertEquals(1, after.getSyncedCount());
        assertFalse(after.hasSyncError());
        assertEquals(2, store.countAllResponses(after)); // the synced row is deleted, the incomplete ones stay
        assertFalse(photo.exists());

        ReadSyncLogsActivity log = open(ReadSyncLogsActivity.class, after);
        // The log screen shows the success marker and the success text.
        assertEquals(View.VISIBLE, log.findViewById(R.id.sync_ok).getVisibility());
        assertTrue(text(log, R.id.sync_log).contains(app.getString(R.string.sync_log_responses_synced_successfully)));
    }

    @Test
    public void manualSyncClosesOnAnErrorAndLogsIt() throws Exception {
        // A wrong stored password makes the RPC fail. Nothing reaches the server, the survey is
        // flagged with a sync error, and the log screen shows the error marker and the RPC failure
        // text.
        Survey s = addSurvey("Visits", "wrong");
        store.setSyncEnabled(s, true);
        storeResponses(s);
        ActivityController<ManualSyncActivity> c = Robolectric.buildActivity(ManualSyncActivity.class,
                new Intent().putExtra("surveyId", s.getId())).setup();
        waitFor(() -> c.get().isFinishing());
        assertTrue(server.surveys.get(4711).responses.isEmpty());
        assertTrue(store.findById(s.getId()).hasSyncError());
        ReadSyncLogsActivity log = open(ReadSyncLogsActivity.class, s);
        assertEquals(View.VISIBLE, log.findViewById(R.id.sync_error).getVisibility());
        assertTrue(text(log, R.id.sync_log).contains(app.getString(R.string.sync_log_rpc_failed)));
    }

    @Test
    public void aReconnectQueuesTheAutoSyncOnAFreshInstall() {
        // A connectivity broadcast alone, with no survey stored, must schedule AutoSyncService as
        // job 1000. Idling the looper delivers the broadcast before the scheduler is read.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertEquals(AutoSyncService.class.getName(), jobs.getPendingJob(1000).getService().getClassName());
    }

    /** Run as the system runs it: the main looper on its own thread, the work on a background one. */
    @Test
    @LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
    public void autoSyncIsQueuedWaitsForLicenceDataAndSyncs() throws Exception {
        ((OfflineSurveys) app).startAutoSync();
        // startAutoSync schedules the same job 1000 directly, without a broadcast.
        JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertEquals(AutoSyncService.class.getName(), jobs.getPendingJob(1000).getService().getClassName());

        Survey s = addSurvey("Visits", "secret");
        store.setSyncEnabled(s, true);
        store.setAutoSync(s, true);
        storeResponses(s);
        AutoSyncService[] service = new AutoSyncService[1];
        // In this looper mode the main looper has its own thread, so the activity and the service
        // are built on it through runOnMainSync. MainActivity goes first so that its setup has run
        // before the service works.
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            Robolectric.buildActivity(MainActivity.class).setup(); // its rows have read the licence records
            service[0] = Robolectric.buildService(AutoSyncService.class).create().get();
        });
        // Blocks until the main thread has drained the work posted during setup.
        InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        // onHandleWork is called on a separate thread and joined, so the sync has finished before
        // the assertions run.
        Thread work = new Thread(() -> service[0].onHandleWork(new Intent()));
        work.start();
        work.join();
        assertEquals("yes", server.surveys.get(4711).responses.get(0).get("4711X1X1").getAsString());
        assertEquals(1, store.findById(s.getId()).getSyncedCount());
    }

    @Test
    public void ftpUploadResultCodes() throws Exception {
        File root = startFtp();
        File f = File.createTempFile("upload", ".txt");
        // Result codes seen here: 3 when the file is stored under <surveyId>/files, 2 when the
        // login works but writing is refused, 1 when the login fails, and 0 when no FTP server
        // answers at the host.
        assertEquals(3L, (long) SurveyApi.uploadFile("4711", "127.0.0.1", "ftpuser", "ftppw", false, false, f));
        assertTrue(new File(root, "4711/files/" + f.getName()).isFile());
        assertEquals(2L, (long) SurveyApi.uploadFile("4712", "127.0.0.1", "reader", "readpw", false, false, f));
        assertEquals(1L, (long) SurveyApi.uploadFile("4711", "127.0.0.1", "ftpuser", "nope", false, false, f));
        assertEquals(0L, (long) SurveyApi.uploadFile("4711", "127.0.0.2", "ftpuser", "ftppw", false, false, f));
    }

    @Test
    public void freeLimitStopsTheSync() throws Exception {
        Survey s = addSurvey("Visits", "secret");
        store.setSyncEnabled(s, true);
        storeResponses(s);
        // The survey is already at the free limit, so manual sync sends nothing and writes the
        // limit message to the sync log.
        s.setSyncedCount(SyncLimiter.FREE_SYNC_LIMIT);
        store.saveSyncCounts(s);
        ActivityController<ManualSyncActivity> c = Robolectric.buildActivity(ManualSyncActivity.class,
                new Intent().putExtra("surveyId", s.getId())).setup();
        waitFor(() -> c.get().isFinishing());
        assertTrue(server.surveys.get(4711).responses.isEmpty());
        assertTrue(store.findById(s.getId()).getSyncLog().contains(app.getString(R.string.sync_log_free_sync_limit_reached)));
    }
}
