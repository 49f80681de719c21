/*
 * Runs one barcode-question round trip on Robolectric. A stub LimeSurvey server and a CachingRun
 * first cache survey 4711. The offline survey activity then opens the cached survey, and the
 * page's bridge asks for a scan. The shadowed package manager resolves that scan intent to a
 * registered scanner, whose result is fed back. The check is on the last JavaScript the web view
 * evaluated, which shows how the scanned text is escaped into a jQuery call.
 */
package com.galsavo.offlinesurveys.offlineSurvey;

import com.galsavo.offlinesurveys.Waits;
import static com.galsavo.offlinesurveys.cacheSurvey.CachingRun.dao;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.galsavo.offlinesurveys.cacheSurvey.CachingRun;
import com.galsavo.offlinesurveys.stubs.LimeSurveyServer;
import com.google.zxing.integration.android.IntentIntegrator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import unnamed.SurveyPresenter;
import unnamed.Survey;

/** A barcode question: the page asks, the scanner app answers, the code lands in the question's field. */
@RunWith(RobolectricTestRunner.class)
public class BarcodeQuestionTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Created in the test body and stopped after it, so each run has its own stub server.
     */
    private LimeSurveyServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theScannedCodeFillsTheField() throws Exception {
        server = new LimeSurveyServer();
        server.addSurvey(4711, "Visits");
        server.addUser("admin", "secret");
        Survey survey = CachingRun.addSurvey(server, 4711);
        CachingRun run = new CachingRun(survey.getId());
        run.finishPage();
        run.publish(CachingRun.schema(server, 4711));
        // The caching activity finishes after the schema is published; waiting for that keeps the
        // survey activity from opening before the page is cached.
        Waits.waitFor(run.activity::isFinishing);
        // The camera feature and permission are set before the activity is built, so the scan
        // request runs on a device that has a camera and may use it.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The scanner app the page's scan is handed to.
        ResolveInfo scanner = new ResolveInfo();
        scanner.activityInfo = new ActivityInfo();
        scanner.activityInfo.packageName = "com.google.zxing.client.android";
        scanner.activityInfo.name = "com.google.zxing.client.android.CaptureActivity";
        // With a ResolveInfo for the SCAN action and default category, a package manager query for
        // the scan intent finds this scanner activity.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent("com.google.zxing.client.android.SCAN").addCategory(Intent.CATEGORY_DEFAULT), scanner);

        OfflineSurveyActivity a = Robolectric.buildActivity(OfflineSurveyActivity.class,
                new Intent(app, OfflineSurveyActivity.class).putExtra("surveyId", dao().findById(survey.getId()).getId())).setup().get();
        SurveyPresenter presenter = (SurveyPresenter) a.presenter;
        // Stands in for the page's script asking to scan into field 4711X1X2; idling the main
        // looper then runs whatever the call posted.
        presenter.jsBridge.requestBarCodeScan("4711X1X2");
        shadowOf(Looper.getMainLooper()).idle();

        IntentForResult scan = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(IntentIntegrator.REQUEST_CODE, scan.requestCode);
        // Delivers the scanner's extras as if the capture activity returned OK.
        shadowOf(a).receiveResult(scan.intent, Activity.RESULT_OK, // a QR code holding text with quotes
                new Intent().putExtra("SCAN_RESULT", "Bob's \"VIP\" pass 50%").putExtra("SCAN_RESULT_FORMAT", "QR_CODE"));
        shadowOf(Looper.getMainLooper()).idle();
        // Traced: the double quotes around VIP become \" inside the double-quoted JS string, while
        // the apostrophe and the percent sign pass through unchanged. Keyup is triggered after the
        // value is set.
        assertEquals("$('#4711X1X2').val(\"Bob's \\\"VIP\\\" pass 50%\").trigger('keyup');",
                shadowOf(presenter.webView).getLastEvaluatedJavascript());
    }
}
