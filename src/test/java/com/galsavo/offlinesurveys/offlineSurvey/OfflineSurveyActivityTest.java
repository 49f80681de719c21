/*
 * Exercises the offline survey activity end to end on Robolectric. Before each test, a stub server
 * offers survey 4711 with a signature question and a fake video. A CachingRun then caches both,
 * and the survey is reloaded from the DAO and marked online. Each test opens the activity and
 * plays the page's side by calling the presenter's jsBridge methods directly. It then checks what
 * the activity loads into the web view, which activities it starts for result, and what the DAO
 * and cache folders hold afterwards. The sign and greet helpers complete the signature and
 * greeting round trips that saving needs.
 */
package com.galsavo.offlinesurveys.offlineSurvey;

import com.galsavo.offlinesurveys.Waits;
import static com.galsavo.offlinesurveys.cacheSurvey.CachingRun.dao;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.widget.ListView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.galsavo.offlinesurveys.cacheSurvey.CachingRun;
import com.galsavo.offlinesurveys.stubs.LimeSurveyServer;
import com.galsavo.offlinesurveys.survey.AutoSyncService;
import com.galsavo.offlinesurveys.video.VideoPlayerActivity;
import com.galsavo.offlinesurveys.viewResponses.ViewResponsesActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import unnamed.CacheStore;
import unnamed.SurveyPresenter;
import unnamed.SignatureResult;
import unnamed.StringResources;
import unnamed.Survey;
import unnamed.ViewIds;

/** Filling in a cached survey offline; the test plays the page's bridge calls. */
@RunWith(RobolectricTestRunner.class)
public class OfflineSurveyActivityTest {

    /**
     * Path of the fake video on the stub server; cacheSurvey passes its full URL to the caching
     * run, and the first test plays the same URL.
     */
    private static final String VIDEO = "/media/intro.mp4";
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Used to find a survey's cached page file and its export and incomplete folders.
     */
    private final CacheStore files = com.galsavo.offlinesurveys.OfflineSurveys.getInstance().getAppComponent().getCacheStore();
    private LimeSurveyServer server;
    /**
     * Replaced at the end of cacheSurvey by the DAO's copy, so the tests work with the stored
     * record.
     */
    private Survey survey;

    @Before
    public void cacheSurvey() throws Exception {
        // JobIntentService keeps its queue per service in a static map; each test has a new JobScheduler.
        java.lang.reflect.Field queues = androidx.core.app.JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        // Clearing the map means the auto sync job queued in submitsAResponse reaches this test's
        // scheduler, where the pending-job assertion looks for it.
        queues.setAccessible(true);
        ((java.util.Map<?, ?>) queues.get(null)).clear();
        server = new LimeSurveyServer();
        // Adds field 4711X1X3, which sign and the answers helper use as the signature question.
        server.addSurvey(4711, "Visits").questions.put("4711X1X3", "Your signature");
        server.addUser("admin", "secret");
        // The body is plain text; the first test compares the cached video file's content with
        // this exact string.
        server.pages.put(VIDEO, "not really a video");
        survey = CachingRun.addSurvey(server, 4711);
        CachingRun run = new CachingRun(survey.getId());
        // The video URL is handed to the run, and the first test later reads that video from the
        // cache after the server is stopped.
        run.finishPage(server.baseUrl() + VIDEO);
        run.publish(CachingRun.schema(server, 4711));
        Waits.waitFor(run.activity::isFinishing);
        survey = dao().findById(survey.getId());
        dao().setOnline(survey, true); // the survey has a signature question
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * setup() takes the activity through create, start and resume and makes it visible, so the
     * page has already been handed to the web view when this returns.
     */
    private OfflineSurveyActivity open(Intent intent) {
        return Robolectric.buildActivity(OfflineSurveyActivity.class, intent).setup().get();
    }

    /** As the survey row's run action opens it. */
    private Intent runIntent() {
        return new Intent(app, OfflineSurveyActivity.class).putExtra("surveyId", survey.getId());
    }

    /**
     * The cast gives access to jsBridge, webView and startTime.
     */
    private static SurveyPresenter presenter(OfflineSurveyActivity a) {
        return (SurveyPresenter) a.presenter;
    }

    private static ShadowWebView web(OfflineSurveyActivity a) {
        return shadowOf(presenter(a).webView);
    }

    /** The engine finishes loading the page; the app's setup script follows after 500 ms. */
    private static void pageFinished(OfflineSurveyActivity a) {
        // The shadow web view loads nothing, so onPageFinished is called by hand. Idling 1100 ms
        // covers the 500 ms delay with room to spare.
        web(a).getWebViewClient().onPageFinished(presenter(a).webView, "");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    /** The page's serialised answers (a signature file answer included), as the template sends them. */
    private static String answers(String name, String signature, boolean complete) {
        // The file answer is itself a JSON array carried as a string value, so its quotes are
        // escaped twice: each \\\" in the source becomes \" in the JSON. The signature name fills
        // both name and filename.
        String file = "[{ \\\"title\\\":\\\"\\\",\\\"comment\\\":\\\"\\\",\\\"size\\\":0.1,\\\"name\\\":\\\"" + signature
                + "\\\",\\\"filename\\\":\\\"" + signature + "\\\",\\\"ext\\\":\\\"png\\\"}]";
        // Holds answers for 4711X1X1 (the name), 4711X1X2 and 4711X1X3 (the file answer), plus a
        // start date. A submitdate entry is appended only when complete is true; the incomplete
        // save passes false.
        return "[{\"name\":\"4711X1X1\",\"value\":\"" + name + "\"},{\"name\":\"4711X1X2\",\"value\":\"42\"},"
                + "{\"name\":\"4711X1X3\",\"value\":\"" + file + "\"},{\"name\":\"startdate\",\"value\":\"2026-12-16 10:00:00\"}"
                + (complete ? ",{\"name\":\"submitdate\",\"value\":\"2026-12-16 10:05:00\"}" : "") + "]";
    }

    /** The page asks for a signature; the signature screen leaves its file in the cache folder and answers. */
    private String sign(OfflineSurveyActivity a) throws Exception {
        // The signature screen must come up under request code 11, with the SignatureResult
        // parcelled in the request.
        presenter(a).jsBridge.requestSignature("4711X1X3", "img4711X1X3");
        IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(11, request.requestCode);
        SignatureResult result = request.intent.getParcelableExtra("SignatureOperation");
        // The file name is built from the field id and the request's start time, in the form
        // 4711X1X3_<startTime>.png.
        File png = new File(app.getCacheDir(), "4711X1X3_" + result.getStartTime() + ".png");
        // Placeholder bytes make the file exist in the cache folder. The submit test checks that
        // it ends up in the export folder and is gone from the cache folder.
        Files.write(png.toPath(), new byte[] {1, 2, 3});
        result.setName(png.getName());
        result.setFileName(png.getName());
        result.setSize("0.1");
        result.setImagePath("data:image/png;base64,AQID");
        // The filled result goes back as RESULT_OK under the same extra key the request used.
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("SignatureOperation", result));
        // Callers put this name into their answers as the signature file.
        return png.getName();
    }

    /**
     * The greeting the app opens after a save, ended with its button, or by its countdown after a
     * trip to the background; its result goes back to the survey.
     */
    private String greet(OfflineSurveyActivity a, boolean awayAndBack) {
        // After a save, the greeting is started for result under request code 12.
        IntentForResult greeting = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(12, greeting.requestCode);
        ActivityController<SurveyEndGreetingActivity> screen = Robolectric.buildActivity(SurveyEndGreetingActivity.class, greeting.intent).setup();
        SurveyEndGreetingActivity g = screen.get();
        if (awayAndBack) {
            // The lifecycle cycle stands for leaving the app and coming back. Idling six seconds
            // then lets the countdown finish the greeting without a click.
            screen.pause().stop().restart().start().resume();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            assertTrue(g.isFinishing());
        } else {
            // Without the trip away, the exit button ends the greeting.
            g.findViewById(ViewIds.exit).performClick();
        }
        // The greeting's own result code and intent are relayed to the survey activity; in the
        // submit test this leaves the survey activity finishing.
        shadowOf(a).receiveResult(greeting.intent, shadowOf(g).getResultCode(), shadowOf(g).getResultIntent());
        // Returns the end message the survey handed to the greeting, so the caller can check which
        // text it showed.
        return greeting.intent.getStringExtra("endMessage");
    }

    private static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()));
    }

    @Test
    public void runsTheCachedPageOfflineWithDrawerAndVideo() throws Exception {
        dao().setMandatoryCheckAtSubmit(survey, true); // mandatory check at submit: the drawer may jump between groups
        OfflineSurveyActivity a = open(runIntent());
        SurveyPresenter p = presenter(a);
        ShadowWebView.LoadDataWithBaseURL page = web(a).getLastLoadDataWithBaseURL();
        // The page comes from the cached file, with the server URL as base and network loads
        // blocked. Relative links therefore resolve against the server, but nothing is fetched
        // from it.
        assertEquals(read(new File(files.findFilePath(survey))), page.data);
        assertEquals(server.baseUrl(), page.baseUrl);
        assertTrue(p.webView.getSettings().getBlockNetworkLoads());
        // Template requests are served from the cache: offline.css comes back as text/css with its
        // cached rules. Any other URL gets null, and loading the server URL is overridden (true).
        WebResourceResponse css = web(a).getWebViewClient().shouldInterceptRequest(p.webView,
                CachingRun.request(server.baseUrl() + LimeSurveyServer.TEMPLATE + "offline.css"));
        assertEquals("text/css", css.getMimeType());
        assertTrue(new String(css.getData().readAllBytes()).contains(".question"));
        assertNull(web(a).getWebViewClient().shouldInterceptRequest(p.webView, CachingRun.request(server.baseUrl() + "/other.js")));
        assertTrue(web(a).getWebViewClient().shouldOverrideUrlLoading(p.webView, CachingRun.request(server.baseUrl())));

        server.stop(); // from here on nothing may reach the server
        // Once the page finishes, the activity runs init and the group-by-group setup as one
        // javascript: URL and makes the web view visible.
        pageFinished(a);
        assertEquals("javascript:init(); setupGroupByGroupMode();", web(a).getLastLoadedUrl());
        assertEquals(View.VISIBLE, p.webView.getVisibility());

        // The page's index fills the drawer; an entry navigates the page.
        p.jsBridge.buildIndexInfo("{\"current\":\"0\",\"index\":[{\"id\":\"0\",\"title\":\"Your name\",\"relevance\":true},"
                + "{\"id\":\"1\",\"title\":\"Your age\",\"relevance\":true}]}");
        // The index JSON gives the current group and two entries; after the looper runs, the
        // drawer is unlocked and menu item 1 holds the second title.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, a.drawer.getDrawerLockMode(GravityCompat.START));
        assertEquals("Your age", a.navigationView.getMenu().getItem(1).getTitle().toString());
        // Choosing menu id 1 makes the activity load navigateToGroup with the id as a quoted
        // string.
        a.navigationView.getMenu().performIdentifierAction(1, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:navigateToGroup(\"1\");", web(a).getLastLoadedUrl());

        // A video the page plays comes from the cache.
        p.jsBridge.playVideo(server.baseUrl() + VIDEO);
        // The player gets a local videoPath whose content is the body the stub served, read here
        // with the server already stopped.
        Intent video = shadowOf(a).getNextStartedActivity();
        assertEquals("not really a video", read(new File(video.getStringExtra("videoPath"))));
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, video).setup().get();
        player.findViewById(ViewIds.close).performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    public void submitsAResponse() throws Exception {
        OfflineSurveyActivity a = open(runIntent());
        String signature = sign(a);
        presenter(a).jsBridge.saveResults(answers("Ann", signature, true), false);

        // After a complete save, the greeting shows the offline-saved string; the away-and-back
        // path ends it here.
        assertEquals(app.getString(StringResources.offline_responses_saved), greet(a, true));

        // Afterwards the activity is finishing and there is one response, none of them incomplete.
        // The signature has also moved from the cache folder to the export folder, and a
        // save_response analytics event is recorded.
        assertTrue(a.isFinishing());
        assertEquals(1, dao().countAllResponses(survey));
        assertEquals(0, dao().countIncompleteResponses(survey));
        assertTrue(new File(files.getExportDir(survey), signature).isFile());
        assertFalse(new File(app.getCacheDir(), signature).exists());
        assertTrue(FirebaseAnalytics.getInstance(a).events.contains("save_response"));
        // The auto sync is queued (OfflineSurveys.startAutoSync).
        assertEquals(AutoSyncService.class.getName(),
                app.getSystemService(JobScheduler.class).getAllPendingJobs().get(0).getService().getClassName());
    }

    @Test
    public void savesIncompleteThroughBackAndResumesFromTheResponsesList() throws Exception {
        OfflineSurveyActivity a = open(runIntent());
        String signature = sign(a);
        // Back does not leave the survey; it opens the navigation prompt for result under request
        // code 10, and its save button is visible.
        a.onBackPressed();
        IntentForResult nav = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(10, nav.requestCode);
        SurveyNavActivity n = Robolectric.buildActivity(SurveyNavActivity.class, nav.intent).setup().get();
        assertEquals(View.VISIBLE, n.findViewById(ViewIds.save).getVisibility());
        n.findViewById(ViewIds.save).performClick();
        // Relaying the prompt's save result makes the activity call saveIncompleteResults in the
        // page.
        shadowOf(a).receiveResult(nav.intent, shadowOf(n).getResultCode(), shadowOf(n).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:saveIncompleteResults();", web(a).getLastLoadedUrl());
        // The snapshot is the page HTML as it stood, with the signature file name as an input
        // value; on resume the loaded data holds the new name instead.
        String snapshot = "<html><body><input id=\"4711X1X1\" value=\"Bo\"><input id=\"4711X1X3\" value='" + signature + "'></body></html>";
        presenter(a).jsBridge.saveIncompleteResults(answers("Bo", signature, false), snapshot);
        greet(a, false);
        assertEquals(1, dao().countIncompleteResponses(survey));
        // The incomplete save keeps the signature in the survey's incomplete folder.
        assertTrue(new File(files.getIncompleteDir(survey), signature).isFile());

        // The responses list opens the incomplete response for editing.
        ViewResponsesActivity list = Robolectric.buildActivity(ViewResponsesActivity.class,
                new Intent(app, ViewResponsesActivity.class).putExtra("surveyId", survey.getId())).setup().get();
        ListView rows = list.findViewById(ViewIds.lv_results);
        // Clearing first ensures the next started activity read below is the one the edit action
        // opens.
        shadowOf((android.app.Application) app).clearNextStartedActivities();
        rows.getAdapter().getView(0, null, rows).findViewById(ViewIds.edit_response).performClick();
        // Editing asks for confirmation; the positive button starts the survey activity with the
        // stored response.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent edit = shadowOf(list).getNextStartedActivity();

        OfflineSurveyActivity b = open(edit);
        // On reopening, the signature is renamed with the new presenter's startTime and moved from
        // the incomplete folder back to the cache folder. The HTML that gets loaded refers to the
        // new name.
        String renamed = "4711X1X3_" + presenter(b).startTime + ".png";
        assertTrue(new File(app.getCacheDir(), renamed).isFile());
        assertFalse(new File(files.getIncompleteDir(survey), signature).exists());
        assertTrue(web(b).getLastLoadDataWithBaseURL().data.contains(renamed));
        pageFinished(b);
        // For a resumed response, the finished page gets resumeIncomplete instead of the setup
        // script.
        assertEquals("javascript:resumeIncomplete()", web(b).getLastLoadedUrl());
        presenter(b).jsBridge.saveResults(answers("Bo", renamed, true), false);
        greet(b, false);
        // Completing the resumed response leaves one response and no incomplete ones, with the
        // renamed signature in the export folder.
        assertEquals(1, dao().countAllResponses(survey));
        assertEquals(0, dao().countIncompleteResponses(survey));
        assertTrue(new File(files.getExportDir(survey), renamed).isFile());
    }

    @Test
    public void navigationPromptChoices() throws Exception {
        OfflineSurveyActivity a = open(runIntent());
        a.onBackPressed();
        IntentForResult nav = shadowOf(a).getNextStartedActivityForResult();
        SurveyNavActivity prev = Robolectric.buildActivity(SurveyNavActivity.class, nav.intent).setup().get();
        // Prev in the prompt sends the page to the previous group.
        prev.findViewById(ViewIds.prev).performClick();
        shadowOf(a).receiveResult(nav.intent, shadowOf(prev).getResultCode(), shadowOf(prev).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:navigateToPrevGroup();", web(a).getLastLoadedUrl());

        // Each prompt is built fresh from the same request intent, so the three choices are
        // checked one at a time.
        SurveyNavActivity back = Robolectric.buildActivity(SurveyNavActivity.class, nav.intent).setup().get();
        back.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(back).getResultCode());

        SurveyNavActivity exit = Robolectric.buildActivity(SurveyNavActivity.class, nav.intent).setup().get();
        // The first exit tap only shows a toast and keeps the prompt open. The second sets a
        // result that finishes the survey activity with no response saved.
        exit.findViewById(ViewIds.exit).performClick();
        assertEquals(app.getString(StringResources.press_again_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(exit.isFinishing());
        exit.findViewById(ViewIds.exit).performClick();
        shadowOf(a).receiveResult(nav.intent, shadowOf(exit).getResultCode(), shadowOf(exit).getResultIntent());
        assertTrue(a.isFinishing());
        assertEquals(0, dao().countAllResponses(survey));
    }
}
