/*
 * Steps one CacheSurveyActivity caching run from a test, and gives every test shared access to the
 * survey store, a survey's row on the main screen and the schema JSON for a survey. The
 * constructor opens the activity and waits until its page is loaded. finishPage replays the
 * engine's sub-requests and completion callbacks and then waits for the activity's publishSchema
 * call. publish hands the schema to the bridge and drains the main looper. The three steps must
 * run in that order on one instance, since each reads what the step before left in the shadow
 * WebView.
 */
package com.galsavo.offlinesurveys.cacheSurvey;

import static com.galsavo.offlinesurveys.Waits.waitFor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.galsavo.offlinesurveys.OfflineSurveys;
import com.galsavo.offlinesurveys.main.MainActivity;
import com.galsavo.offlinesurveys.stubs.LimeSurveyServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import unnamed.SurveyStore;
import unnamed.Survey;
import unnamed.SurveyWebController;
import unnamed.ViewIds;

/**
 * One caching run of CacheSurveyActivity against the LimeSurvey stand-in. The test plays the parts
 * Robolectric's WebView does not: the engine's sub-requests and page-finished callback, and the
 * page script's call of Android.publishSurveyIDANDSchema.
 */
public final class CachingRun {

    public static SurveyStore dao() {
        // Looked up on every call rather than kept, so each test gets the store its current
        // application component holds.
        return OfflineSurveys.getInstance().getAppComponent().getSurveyStore();
    }

    /** The survey as the add-survey screen stores it. */
    public static Survey addSurvey(LimeSurveyServer server, int sid) {
        String title = server.surveys.get(sid).title;
        // insertSurvey's result is not used; the survey is found again by title so the returned
        // copy carries the id the store assigned.
        dao().insertSurvey(new Survey(title, "admin", "secret", String.valueOf(sid), server.surveyUrl(sid), server.rpcUrl(), false));
        for (Object s : dao().getAllRecords()) {
            // With two surveys of the same title the first one listed wins; with none the method
            // returns null.
            if (((Survey) s).getName().equals(title)) {
                return (Survey) s;
            }
        }
        return null;
    }

    /** The survey's row on the main screen, opened as the launcher opens it. */
    public static View mainRow(Survey survey) {
        // Set before MainActivity is built, so its setup already sees the welcome as shown.
        OfflineSurveys.getInstance().getAppComponent().getAppPreferences().markWelcomeShown();
        Context app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        ListView list = main.findViewById(ViewIds.survey_listView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are matched by adapter item id against the survey id; getView builds a fresh
            // row because no view is passed in to recycle.
            if (list.getAdapter().getItemId(i) == survey.getId()) {
                return list.getAdapter().getView(i, null, list);
            }
        }
        return null;
    }

    /** The schema the template's publishSchema() sends for the survey's questions. */
    public static String schema(LimeSurveyServer server, int sid) {
        // The five fixed columns come first; each question then adds an object with its key as
        // name and its text as title, in the map's iteration order.
        StringBuilder json = new StringBuilder("[{\"name\":\"lastpage\",\"title\":\"Last page\"},{\"name\":\"startlanguage\",\"title\":\"Start language\"},"
                + "{\"name\":\"submitdate\",\"title\":\"Date submitted\"},{\"name\":\"startdate\",\"title\":\"Date started\"},"
                + "{\"name\":\"datestamp\",\"title\":\"Date last action\"}");
        for (Map.Entry<String, String> q : server.surveys.get(sid).questions.entrySet()) {
            json.append(",{\"name\":\"").append(q.getKey()).append("\",\"title\":\"").append(q.getValue()).append("\"}");
        }
        return json.append("]").toString();
    }

    /**
     * The activity, its web controller and that controller's WebView shadow, which finishPage and
     * publish act on.
     */
    public final CacheSurveyActivity activity;
    public final SurveyWebController controller;
    public final ShadowWebView web;

    /** Opens the caching screen as the survey row does, and waits until the downloaded page is in the WebView. */
    public CachingRun(long surveyId) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CacheSurveyActivity.class).putExtra("surveyId", surveyId);
        activity = Robolectric.buildActivity(CacheSurveyActivity.class, intent).setup().get();
        // Relies on cacheTask being a SurveyWebController once setup has run.
        controller = (SurveyWebController) activity.cacheTask;
        web = shadowOf(controller.webView);
        // Also returns when the activity finishes first, as it does for refused properties, so
        // callers check isFinishing before using the page.
        waitFor(() -> activity.isFinishing() || web.getLastLoadDataWithBaseURL() != null);
    }

    /** The engine's part: the page's stylesheet, script and image (plus extra URLs) are requested, then the page finishes. */
    public void finishPage(String... extraUrls) throws InterruptedException {
        // The HTML the activity loaded and its base URL, which resolves relative href and src
        // values.
        ShadowWebView.LoadDataWithBaseURL page = web.getLastLoadDataWithBaseURL();
        List<String> urls = new ArrayList<>();
        for (Element e : Jsoup.parse(page.data, page.baseUrl).select("link[href], script[src], img[src]")) {
            // src wins when both attributes are present; a relative href such as offline.css
            // becomes the full URL under the page's base.
            urls.add(e.hasAttr("src") ? e.absUrl("src") : e.absUrl("href"));
        }
        // Extra URLs are requested after the page's own resources.
        urls.addAll(java.util.Arrays.asList(extraUrls));
        for (String url : urls) {
            // Each request goes through the controller's client as the engine would send it; the
            // returned response is not used.
            web.getWebViewClient().shouldInterceptRequest(controller.webView, request(url));
        }
        // Progress 100 is reported before page finished, and the controller then loads a URL
        // containing publishSchema, which the wait below looks for.
        web.getWebChromeClient().onProgressChanged(controller.webView, 100);
        web.getWebViewClient().onPageFinished(controller.webView, page.baseUrl);
        // String.valueOf turns a null URL into the text null, so the check works before anything
        // is loaded.
        waitFor(() -> String.valueOf(web.getLastLoadedUrl()).contains("publishSchema"));
    }

    /** The page's part: publishSchema() answers through the bridge. */
    public void publish(String schema) throws InterruptedException {
        // Empty id strings are passed and only the schema matters to these tests; idling the main
        // looper then runs what the bridge posted, such as the changed-structure prompt.
        controller.jsBridge.publishSurveyIDANDSchema("", "", schema);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A GET sub-resource request with no headers that is not for the main frame and not a
     * redirect; getUrl parses the string again on every call.
     */
    public static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new java.util.HashMap<>(); }
        };
    }
}
