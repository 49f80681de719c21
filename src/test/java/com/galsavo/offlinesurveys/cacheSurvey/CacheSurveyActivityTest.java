/*
 * Drives CacheSurveyActivity through whole caching runs under Robolectric, each against a fresh
 * LimeSurveyServer that startServer fills with survey 4711 and one user and that stopServer shuts
 * down afterwards. Each test stores the survey row with CachingRun.addSurvey and opens a
 * CachingRun. It then plays the WebView's page-finished step with finishPage and the page script's
 * answer with publish. Finally it waits for the activity to finish and reads the latest toast, the
 * survey store through dao() and the cache files. The cases are a full cache with offline video
 * playback, the prompt on a changed response table, a failed file download, the column comparison
 * rule and refused survey properties.
 */
package com.galsavo.offlinesurveys.cacheSurvey;

import static com.galsavo.offlinesurveys.cacheSurvey.CachingRun.dao;
import static com.galsavo.offlinesurveys.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.galsavo.offlinesurveys.OfflineSurveys;
import com.galsavo.offlinesurveys.offlineSurvey.OfflineSurveyActivity;
import com.galsavo.offlinesurveys.stubs.LimeSurveyServer;
import com.galsavo.offlinesurveys.video.VideoPlayerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.CacheStore;
import unnamed.SurveyPresenter;
import unnamed.StringResources;
import unnamed.Survey;
import unnamed.ViewIds;

/** Caching a survey from CacheSurveyActivity against the LimeSurvey stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CacheSurveyActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Taken from the application's component, so the assertions read the cache store that
     * component hands out.
     */
    private final CacheStore files = OfflineSurveys.getInstance().getAppComponent().getCacheStore();
    private LimeSurveyServer server;

    @Before
    public void startServer() throws Exception {
        // A new server per test keeps page bodies and survey properties from carrying over;
        // wrongPropertiesFailAndMissingIdFinishes changes the properties of survey 4711 in place.
        server = new LimeSurveyServer();
        server.addSurvey(4711, "Visits");
        server.addUser("admin", "secret");
    }

    @After
    public void stopServer() {
        // cachesASurvey already stops the server before its offline part, so for that test stop
        // runs a second time here.
        server.stop();
    }

    @Test
    public void cachesASurvey() throws Exception {
        // Registered before caching, so the video URL named later resolves to this body, which the
        // offline check at the end reads back byte for byte.
        server.pages.put("/media/intro.mp4", "not really a video");
        Survey survey = CachingRun.addSurvey(server, 4711);
        // The constructor returns once the downloaded page is in the WebView, so the first status
        // message is already showing.
        CachingRun run = new CachingRun(survey.getId());
        assertTrue(run.activity.getMessage().startsWith(app.getString(StringResources.cache_survey_verifying_survey_properties)));
        run.finishPage();
        // The page's script asks for the app's version and names a video that no tag loads.
        assertEquals(96, run.controller.jsBridge.getVersionCode());
        // Called directly because Robolectric runs no page script; this is how a video that no tag
        // loads gets into the cache.
        run.controller.jsBridge.prepareVideo(server.baseUrl() + "/media/intro.mp4");
        // The schema is the last input this run needs; the waitFor below polls isFinishing until
        // the activity closes.
        run.publish(CachingRun.schema(server, 4711));
        waitFor(run.activity::isFinishing);

        assertEquals(app.getString(StringResources.cache_survey_survey_cached), ShadowToast.getTextOfLatestToast());
        Survey cached = dao().findById(survey.getId());
        assertTrue(cached.isCachingSuccessful());
        assertTrue(cached.isLimesurveyPropSuccessful());
        assertTrue(cached.getLimesurveyProperties().contains("\"active\":\"Y\""));
        // The seven names are the five fixed columns from CachingRun.schema plus the two question
        // columns of survey 4711, so false means the response table matches exactly what was
        // published.
        assertFalse(dao().hasSchemaChanged(new ArrayList<>(Arrays.asList("lastpage", "startlanguage", "submitdate",
                "startdate", "datestamp", "4711X1X1", "4711X1X2")), cached));
        // The page and its stylesheet, script, image and video are on disk.
        assertTrue(files.hasFile(cached));
        // The count follows from the served page's tags, since finishPage requests every link,
        // script and img it finds, plus the prepared video.
        assertEquals(5, files.getResourcesDir(cached).list().length);
        String page = new String(java.nio.file.Files.readAllBytes(new File(files.findFilePath(cached)).toPath()));
        // The saved page keeps the stylesheet's absolute server URL rather than a local path.
        assertTrue(page.contains(server.baseUrl() + LimeSurveyServer.TEMPLATE + "offline.css"));
        // Caching alone writes no responses into the new table.
        assertEquals(0, dao().countAllResponses(cached));
        assertTrue(run.activity.getMessage().contains("Success"));
        // The main screen's row now offers the run action and shows the cache size.
        View row = CachingRun.mainRow(cached);
        assertTrue(row.findViewById(ViewIds.run_container).isClickable());
        // These few bytes show as 0 KB, so the label counts whole kilobytes.
        assertEquals("Size: 0 KB", ((TextView) row.findViewById(ViewIds.survey_size)).getText().toString());

        // Offline, the page plays the video from the cache.
        server.stop();
        OfflineSurveyActivity offline = Robolectric.buildActivity(OfflineSurveyActivity.class,
                new Intent(app, OfflineSurveyActivity.class).putExtra("surveyId", survey.getId())).setup().get();
        ((SurveyPresenter) offline.presenter).jsBridge.playVideo(server.baseUrl() + "/media/intro.mp4");
        Intent video = shadowOf(offline).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), video.getComponent().getClassName());
        // videoPath names a local file whose content is the body registered at the start.
        assertEquals("not really a video", new String(java.nio.file.Files.readAllBytes(new File(video.getStringExtra("videoPath")).toPath())));
    }

    @Test
    public void changedStructureAsksAndYesRebuildsNoCancels() throws Exception {
        Survey survey = CachingRun.addSurvey(server, 4711);
        // Seeds a table with the columns submitdate and old, which differ from the published
        // schema, and puts one response in it.
        dao().saveResponseColumns(true, new ArrayList<>(Arrays.asList("submitdate", "old")), survey);
        ContentValues old = new ContentValues();
        old.put("old", "an old answer");
        dao().insertResponse(old, survey);

        CachingRun no = new CachingRun(survey.getId());
        no.finishPage();
        no.publish(CachingRun.schema(server, 4711));
        // The prompt is already showing because publish idles the main looper.
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(StringResources.cache_survey_survey_structure_changed),
                shadowOf(prompt).getMessage().toString());
        // No ends the run as cancelled by the user and leaves the old table and its single
        // response in place.
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(no.activity::isFinishing);
        assertEquals(app.getString(StringResources.cache_survey_cancelled_by_user), ShadowToast.getTextOfLatestToast());
        assertEquals(1, dao().countAllResponses(survey));

        // A second run reaches the same prompt, because the first left the table unchanged.
        CachingRun yes = new CachingRun(survey.getId());
        yes.finishPage();
        yes.publish(CachingRun.schema(server, 4711));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(yes.activity::isFinishing);
        assertEquals(app.getString(StringResources.cache_survey_survey_cached), ShadowToast.getTextOfLatestToast());
        // After Yes the table is rebuilt from the published columns and the old response is gone.
        assertEquals(0, dao().countAllResponses(survey));
        assertFalse(dao().hasSchemaChanged(new ArrayList<>(Arrays.asList("lastpage", "startlanguage", "submitdate",
                "startdate", "datestamp", "4711X1X1", "4711X1X2")), survey));
    }

    @Test
    public void filesThatFailGiveTheirToastAndCachingSucceeds() throws Exception {
        Survey survey = CachingRun.addSurvey(server, 4711);
        CachingRun run = new CachingRun(survey.getId());
        // An extra image URL is requested like the page's own files; the files-not-downloaded
        // toast below shows that its download failed.
        run.finishPage(server.baseUrl() + "/upload/templates/offline/missing.png");
        run.publish(CachingRun.schema(server, 4711));
        waitFor(run.activity::isFinishing);

        // showedToast searches every toast shown, since the failure toast is followed by the
        // cached toast, which becomes the latest.
        assertTrue(ShadowToast.showedToast(app.getString(StringResources.cache_survey_files_not_downloaded)));
        assertEquals(app.getString(StringResources.cache_survey_survey_cached), ShadowToast.getTextOfLatestToast());
        assertTrue(dao().findById(survey.getId()).isCachingSuccessful());
    }

    /** The rule behind the prompt: only another set of columns than the table's counts as a change. */
    @Test
    public void schemaComparison() {
        Survey survey = CachingRun.addSurvey(server, 4711);
        ArrayList<String> columns = new ArrayList<>(Arrays.asList("submitdate", "q1", "q2"));
        assertFalse(dao().hasSchemaChanged(columns, survey)); // no table yet
        dao().saveResponseColumns(false, columns, survey);
        // Order does not matter: the same three names in another order count as unchanged.
        assertFalse(dao().hasSchemaChanged(new ArrayList<>(Arrays.asList("q2", "submitdate", "q1")), survey));
        // One column fewer counts as a change.
        assertTrue(dao().hasSchemaChanged(new ArrayList<>(Arrays.asList("submitdate", "q1")), survey));
        // The same count with one name replaced also counts as a change.
        assertTrue(dao().hasSchemaChanged(new ArrayList<>(Arrays.asList("submitdate", "q1", "q3")), survey));
        // With false and a table of other columns already present, the call reports failure.
        assertFalse(dao().saveResponseColumns(false, new ArrayList<>(Arrays.asList("submitdate", "q3")), survey));
    }

    @Test
    public void wrongPropertiesFailAndMissingIdFinishes() throws Exception {
        // An inactive survey fails the property check, so the run finishes without any page step
        // and the constructor's wait returns on isFinishing.
        server.surveys.get(4711).properties.put("active", "N");
        Survey survey = CachingRun.addSurvey(server, 4711);
        CachingRun run = new CachingRun(survey.getId());
        waitFor(run.activity::isFinishing);
        assertEquals(app.getString(StringResources.err_code_cache_survey_cannot_read_settings), ShadowToast.getTextOfLatestToast());
        Survey failed = dao().findById(survey.getId());
        // Both flags stay false after a property failure.
        assertFalse(failed.isCachingSuccessful());
        assertFalse(failed.isLimesurveyPropSuccessful());

        // Without a surveyId extra the activity finishes during setup and never creates its cache
        // task.
        CacheSurveyActivity none = Robolectric.buildActivity(CacheSurveyActivity.class,
                new Intent(app, CacheSurveyActivity.class)).setup().get();
        assertTrue(none.isFinishing());
        assertEquals(null, none.cacheTask);
    }
}
