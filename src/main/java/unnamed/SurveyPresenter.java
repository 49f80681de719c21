/*
 * Links a survey's HTML form shown in a WebView with the app. setupWebView loads either a new or a
 * resumed form and registers JsBridge, which is built around this presenter, under two script
 * names. The WebViewClient then initializes the page once it has loaded. Helper screens are
 * started through the host with a request code and a Parcelable operation. Their results are
 * written back into the form as javascript: URLs posted to the main looper. Saving goes through
 * DataManager, and localResponseUid, the registered files and startTime tie one session's saves
 * and attachments together.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galsavo.offlinesurveys.camera.CameraActivity;
import com.galsavo.offlinesurveys.dateTimePicker.DateTimePickerActivity;
import com.galsavo.offlinesurveys.location.LocationActivity;
import com.galsavo.offlinesurveys.picMenu.PicMenuActivity;
import com.galsavo.offlinesurveys.signature.SignatureActivity;
import com.galsavo.offlinesurveys.textMenu.TextMenuActivity;
import com.galsavo.offlinesurveys.voiceNote.VoiceNoteActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONObject;

public class SurveyPresenter implements PresenterView {


    /**
     * Registered twice in setupWebView, so page scripts reach the same object as Android or
     * ANDROID.
     */
    public JsBridge jsBridge;
    public final RecordDao surveyStore;
    public final CacheStore fileStore;
    public final AppPreferences preferences;
    public DataManager dataManager;

    public SurveyActivityHost host;
    public Survey survey;

    /**
     * Null until setupWebView assigns it, and every javascript: helper below needs it.
     */
    public WebView webView;
    /**
     * Set by startBarcodeScan and read when the scan returns. While it is null, onBarcodeScanned
     * reports failure.
     */
    public String currentFieldId;

    /**
     * Session timestamp taken once at construction. It goes into every camera, signature and voice
     * note operation and replaces the stamp in a resumed response's file names.
     */
    public final long startTime;
    /**
     * Variable-name-to-value pairs from the starting intent, filled into a new form's inputs by
     * initSurveyPage.
     */
    public HashMap linkedValues = null;
    /**
     * Empty until the first save generates a random UUID, which later saves in the session reuse.
     * The starting intent can supply it instead.
     */
    public String localResponseUid = "";

    /**
     * File names of a resumed response, taken from the starting intent; null when that extra is
     * absent.
     */
    public final ArrayList incompleteFiles;
    public long lastActivityTime = System.currentTimeMillis();
    public final Handler handler = new Handler();
    /**
     * Null or blank for a new response. Otherwise it is the incomplete response being resumed,
     * whose stored entry is deleted once a save inserts a record.
     */
    public final String incompleteResponseId;

    @Override
    public void showSurveyJson(final String jsonValue) {
        try {
            SurveyJson json = SurveyJson.parseJson(jsonValue);
            host.showSurveyJson(json, surveyStore.isMandatoryCheckAtSubmit(survey));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final boolean isGroupMode() {
        return survey.usesGroupMode();
    }

    public final void navigateToPrevPage() {
        // Group mode steps back one group and question mode steps back one question, each through
        // a page function.
        if (survey.usesGroupMode()) {
            webView.loadUrl("javascript:navigateToPrevGroup();");
        } else {
            webView.loadUrl("javascript:navigateToPrevQuestion();");
        }
    }

    public final void navigateToGroup(String nextGroup) {
        webView.loadUrl("javascript:navigateToGroup(\"" + nextGroup + "\");");
    }

    public final boolean isFillEnabled() {
        return dataManager.isFillEnabled(host.getApplicationContext());
    }

    public final void saveIncompleteResultsJs() {
        webView.loadUrl("javascript:saveIncompleteResults();");
    }

    public final void processRelevance() {
        webView.loadUrl("javascript:try { ExprMgr_process_relevance_and_tailoring(); } catch (ex) { }");
    }

    public final void checkConditions() {
        webView.loadUrl("javascript:checkconditions();");
    }

    public final String getSavedSurveyData() {
        return dataManager.readSavedSurveyData(host.getApplicationContext());
    }

    // ========== Listener: update view state ==========

    @Override
    public void notifyHost(final boolean saved, final boolean dirty) {
        host.setSaveResult(saved, dirty);
    }

    // ========== Internal UI/state actions ==========

    @Override
    public void showToast(int error) {
        host.showErrorMessage(error);
    }

    @Override
    public void refreshView() {
        host.updateView();
    }

    @Override
    public void hideProgress() {
        host.dismissProgress();
    }

    @Override
    public void onSavedFileName(final String fileName) {
        String displayName = dataManager.resolveFileName(fileName);
        if (StringUtils2.isNotBlank(displayName)) {
            host.notifyFileSaved(displayName);
        }
    }

    @Override
    public void saveAndExit() {
        saveIncompleteResponse(host.getApplicationContext());
        host.finishSurvey(false, false);
    }

    @Override
    public void saveResponse(String surveyField) {
        // A save counts as successful when insertRecord returns a positive id. The survey's
        // auto-restart setting then chooses between the restart greeting and the end message.
        notifyResult(saveValueToStore(surveyField, true) > 0L, surveyStore.isAutoRestart(survey));
    }

    @Override
    public void requestSaveIncomplete() {
        // The progress is dismissed first, and the page's saveIncompleteResults runs on a later
        // turn of the main looper.
        host.dismissProgress();
        new Handler().post(() -> saveIncompleteResultsJs());
    }

    /**
     * Returns the inserted row id, or -1 when buildContentValues yields null and nothing is
     * stored. verify is true for a final save: it also stores fill data when fill is enabled and
     * is passed on to moveRegisteredFiles. saveFileAndNotify passes false.
     */
    public final Long saveValueToStore(String surveyField, boolean verify) {
        Long resultId = -1L;

        // if first save
        if (StringUtils2.isBlank(localResponseUid)) {
            localResponseUid = UUID.randomUUID().toString();
        }

        ContentValues values = dataManager.buildContentValues(surveyField, "value", localResponseUid);

        if (verify && dataManager.isFillEnabled(host.getApplicationContext()))
            dataManager.saveFillData(host.getApplicationContext(), surveyField);

        if (values != null) {
            resultId = dataManager.insertRecord(host.getApplicationContext(), values);
            // Registered files are moved only after the record exists.
            dataManager.moveRegisteredFiles(host.getApplicationContext(), true, verify);

            // Once a resumed response is stored as a record, its incomplete entry is removed.
            if (incompleteResponseId != null && incompleteResponseId.length() > 0) {
                dataManager.deleteIncompleteResponse(host.getApplicationContext(), survey, incompleteResponseId);
            }
            // updateView reaches the host's displayProgress.
            host.updateView();
        }
        return resultId;
    }

    @Override
    public void saveFileAndNotify(final String surveyField, final String page) {
        // Stores the response without the final-save steps, then saves the page as incomplete
        // against the new row id. The page save's result becomes dataSaved with dataChanged false:
        // success shows the end message and failure finishes the survey. An id of zero or less
        // skips the page save.
        Long resultId = saveValueToStore(surveyField, false);
        if (resultId > 0) {
            notifyResult(dataManager.saveIncompletePage(host.getApplicationContext(), page, resultId), false);
        } else {
            notifyResult(false, false);
        }
    }

    /**
     * There are three outcomes. Saved with restart shows the restart greeting. Saved alone shows
     * the end message for five seconds. Not saved finishes the survey with no restart.
     */
    public final void notifyResult(boolean dataSaved, boolean dataChanged) {
        if (dataSaved && dataChanged) {
            String header = surveyStore.getRestartGreetingMessage(survey);
            if (StringUtils2.isBlank(header))
                header = host.getApplicationContext().getString(StringResources.offline_responses_saved);

            // The restart wait is counted in seconds, and zero or less falls back to 5. For
            // example, a stored 3 sets the deadline to now plus 3000 ms, and -1 sets it to now
            // plus 5000 ms.
            int entryCount = surveyStore.getRestartWaitTime(survey);
            if (entryCount <= 0) entryCount = 5;
            host.showSnackbar(true, header, System.currentTimeMillis() + ((entryCount) * 1000L));
        } else if (dataSaved) {
            String message = surveyStore.getEndMessage(survey);
            if (StringUtils2.isBlank(message))
                message = host.getApplicationContext().getString(StringResources.offline_responses_saved);
            host.showSnackbar(false, message, System.currentTimeMillis() + 5000L);
        } else {
            host.finishSurvey(false, false);
        }
    }

    public final void triggerKeyup(String varName) {
        // Firing keyup makes the page's keyup handlers react to a value written from code as if it
        // had been typed.
        webView.loadUrl("javascript:$('input[name=" + varName + "]').trigger('keyup');");
    }

    /**
     * The post helpers defer the page call to a later turn of the main looper instead of running
     * it inside the caller.
     */
    public final void postTriggerKeyup(final String varName) {
        new Handler().post(() -> triggerKeyup(varName));
    }

    public final void setInputValue(String varName, String key) {
        webView.loadUrl("javascript:$('input[name=" + varName + "]').val('" + key + "');");
    }

    public final void postSetInputValue(final String varName, final String key) {
        new Handler().post(() -> setInputValue(varName, key));
    }

    public final boolean isAutoSaveEnabled() {
        return false;
    }

    /**
     * Checks once per second. After more than 180000 ms without a touch, it finishes the survey
     * with the auto-restart setting, and it reschedules itself either way. Once the presenter has
     * been collected, get returns null and the NullPointerException is caught, which ends the
     * loop.
     */
    public static class AutoSaveTask implements Runnable {
        public final WeakReference<SurveyPresenter> pageRef;

        public AutoSaveTask(SurveyPresenter parent) {
            pageRef = new WeakReference<SurveyPresenter>(parent);
        }

        @Override
        public void run() {
            try {
                SurveyPresenter parent = pageRef.get();
                long currentTime = System.currentTimeMillis();
                // 3 min of inactivity
                if (currentTime - parent.lastActivityTime > 3 * 60 * 1000) {
                    parent.host.finishSurvey(false, parent.surveyStore.isAutoRestart(parent.survey));
                }
                parent.handler.postDelayed(this, 1000);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Any touch resets the inactivity clock. Returning false leaves the event to the WebView.
     */
    public final boolean onWebTouch(View v, MotionEvent event) {
        lastActivityTime = System.currentTimeMillis();
        return false;
    }

    public AutoSaveTask autoSaveTask = null;

    @Override
    public void startAutoSave() {
        // The clock is reset before any check is scheduled, so the timeout counts from this call.
        lastActivityTime = System.currentTimeMillis();
        if (isAutoSaveEnabled()) {
            autoSaveTask = new AutoSaveTask(this);
            handler.postDelayed(autoSaveTask, 1000);
        }
    }

    @Override
    public void stopAutoSave() {
        // Removes a pending check; with no task created, nothing is removed.
        if (autoSaveTask != null) {
            handler.removeCallbacks(autoSaveTask);
        }
    }

    @Override
    public void saveIncompleteResponse(Context c) {
        // Moves the registered files with both flags false, then deletes the stored incomplete
        // entry for this response.
        dataManager.moveRegisteredFiles(c, false, false);
        dataManager.deleteIncompleteResponse(host.getApplicationContext(), survey, String.valueOf(incompleteResponseId));
    }

    // ============== User Actions ====================
    public final void setBarcodeValue(final String scanData) {
        // The scanned text goes in as a quoted string literal, run as it is (a javascript: URL
        // would be percent-decoded first).
        webView.evaluateJavascript("$('#" + currentFieldId + "').val(" + JSONObject.quote(scanData) + ").trigger('keyup');", null);
    }

    @Override
    public void onBarcodeScanned(String scanData) {
        // Failure toast if the scan data is null or empty, or if startBarcodeScan recorded no
        // field.
        if (scanData == null || scanData.length() <= 0 || currentFieldId == null) {
            showToast(StringResources.offline_bar_code_failed);
        } else {
            new Handler().post(() -> setBarcodeValue(scanData));
        }
    }

    @Override
    public void openSignatureActivity(String fieldId, String imageId) {
        // Request code 11 is paired with the signature screen. The operation carries the field and
        // image ids and startTime, and the result comes back under the same SignatureOperation
        // key.
        SignatureResult operation = new SignatureResult(fieldId, imageId, startTime);

        Bundle bundle = new Bundle();
        bundle.putParcelable("SignatureOperation", operation);
        host.startActivityWithExtras(bundle, 11, SignatureActivity.class);
    }

    public final void showSignatureImage(SignatureResult se) {
        // Writes a one-element JSON file list into the field, with any decimal comma in the size
        // turned into a point and the extension png. The JavaScript replace calls pad the first {
        // and } with spaces. Then the companion _filecount input is set to 1 and the image is
        // pointed at the saved file.
        webView.loadUrl("javascript:$('#" + se.getFieldId() + "').val(JSON.stringify([{ \"title\":\"\",\"comment\":\"\",\"size\":" + se.getSize().replace(",", ".") + ",\"name\":\"" + se.getName() + "\",\"filename\":\"" + se.getFileName() + "\",\"ext\":\"png\"}])" + ".replace(\"{\",\" { \").replace(\"}\",\" } \"))");
        webView.loadUrl("javascript:$('#" + se.getFieldId() + "_filecount').val(1)");
        webView.loadUrl("javascript:$('#" + se.getImageId() + "').attr('src','" + se.getImagePath() + "')");
    }

    @Override
    public void onSignatureResult(Intent data) {
        SignatureResult result = data.getParcelableExtra("SignatureOperation");

        if (result != null) {
            // The file is registered first, so a later save's moveRegisteredFiles includes it.
            // Then the value, the conditions check and the relevance pass are posted in that
            // order.
            dataManager.registerFile(result.getName());
            new Handler().post(() -> showSignatureImage(result));
            new Handler().post(() -> checkConditionsAfterSignature());
            new Handler().post(() -> processRelevanceAfterSignature());
        }
    }

    public final void checkConditionsAfterSignature() {
        webView.loadUrl("javascript:checkconditions();");
    }

    public final void processRelevanceAfterSignature() {
        webView.loadUrl("javascript:try { ExprMgr_process_relevance_and_tailoring(); } catch (ex) { }");
    }


    @Override
    public void openCameraActivity(int dataMaxSize, String fieldId, String imageId) {
        // Without camera hardware only an error is shown and no screen starts.
        if (TextHelper.lacksCamera(host.getApplicationContext())) {
            host.showErrorMessage(StringResources.offline_camera_hw_unavailable);
        } else {
            CameraResult operation = new CameraResult(dataMaxSize, fieldId, imageId, startTime);

            Bundle bundle = new Bundle();
            bundle.putParcelable("CameraOperation", operation);
            host.startActivityWithExtras(bundle, 2, CameraActivity.class);
        }
    }

    @Override
    public void openCameraV2(int dataMaxSize, String fieldId, String imageId) {
        if (TextHelper.lacksCamera(host.getApplicationContext())) {
            host.showErrorMessage(StringResources.offline_camera_hw_unavailable);
        } else {
            CameraResult operation = new CameraResult(dataMaxSize, fieldId, imageId, startTime);

            Bundle bundle = new Bundle();
            bundle.putParcelable("CameraOperation", operation);
            // The only difference from openCameraActivity is the CameraVersion2 flag; both use
            // request code 2.
            bundle.putBoolean("CameraVersion2", true);
            host.startActivityWithExtras(bundle, 2, CameraActivity.class);
        }
    }

    public final void showCameraImage(CameraResult se) {
        // Same file-list write as for signatures, but with the jpg extension.
        webView.loadUrl("javascript:$('#" + se.getFieldId() + "').val(JSON.stringify([{ \"title\":\"\",\"comment\":\"\",\"size\":" + se.getSize().replace(",", ".") + ",\"name\":\"" + se.getName() + "\",\"filename\":\"" + se.getFileName() + "\",\"ext\":\"jpg\"}])" + ".replace(\"{\",\" { \").replace(\"}\",\" } \"))");
        webView.loadUrl("javascript:$('#" + se.getFieldId() + "_filecount').val(1)");
        webView.loadUrl("javascript:$('#" + se.getImageId() + "').attr('src','" + se.getImagePath() + "')");
    }

    @Override
    public void onCameraResult(Intent data) {
        CameraResult result = data.getParcelableExtra("CameraOperation");
        if (result != null) {
            dataManager.registerFile(result.getName());
            new Handler().post(() -> showCameraImage(result));
            new Handler().post(() -> checkConditions());
            new Handler().post(() -> processRelevance());
        }
    }

    @Override
    public void openDateTimePicker(String groupIdString, String formatString, String value, String minDate, String maxDate) {
        // Leading letters are stripped to form the key under which the format is saved. For
        // example, "answer123X4" gives "123X4".
        String questionId = groupIdString.replaceFirst("^[a-zA-Z]*", "");

        preferences.saveDateFormat(questionId, formatString);

        Bundle bundle = new Bundle();

        bundle.putString("dateFormat", formatString);
        bundle.putString("inputSGQA", groupIdString);

        bundle.putString("value", value);
        bundle.putString("minDate", minDate);
        bundle.putString("maxDate", maxDate);

        // The picker is started with request code 8.
        host.startActivityWithExtras(bundle, 8, DateTimePickerActivity.class);
    }

    public final void setDateTimeValue(String inputSgqa, String mysqlDate, String date) {
        // The machine date goes into the element's jQuery data and the shown date into its
        // saved_date attribute before the value is set and keyup fires.
        webView.loadUrl("javascript:$('#" + inputSgqa + "').data('mysql','" + mysqlDate + "');");
        webView.loadUrl("javascript:$('#" + inputSgqa + "').attr('saved_date','" + date + "');");
        webView.loadUrl("javascript:$('#" + inputSgqa + "').val('" + date + "').trigger('keyup');");
    }

    @Override
    public void onDateTimeResult(Intent data) {
        String inputSgqa = data.getStringExtra("DateTimeInputSGQA");
        String date = data.getStringExtra("DateTimeResult");
        String mysqlDate = data.getStringExtra("MySQLDate");

        new Handler().post(() -> setDateTimeValue(inputSgqa, mysqlDate, date));
    }

    @Override
    public void openLocationActivity(LocationOperation operation) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("LocationOperation", operation);
        host.startActivityWithExtras(bundle, 7, LocationActivity.class);
    }

    public final void showLocationValue(LocationOperation from) {
        // The address is written only when it is not empty. The status text is always written and
        // coloured green.
        if (!from.getAddress().isEmpty()) {
            String address = from.getAddress();
            webView.loadUrl("javascript:$('#" + from.getAddressInputId() + "').val('" + address + "').trigger('keyup');");
        }

        String statusText = from.getStatusText();
        webView.loadUrl("javascript:$('#" + from.getStatusId() + "').text('" + statusText + "').css('color','green');");
    }

    public final void showLocationResult(LocationOperation result) {
        String latitude = result.getLatitude();
        // A decimal comma is turned into a point, and both keyup and change fire for each
        // coordinate.
        webView.loadUrl("javascript:$('#" + result.getLatitudeInputId() + "').val('" + latitude.replace(",", ".") + "').trigger('keyup').trigger('change');");

        String longitude = result.getLongitude();
        webView.loadUrl("javascript:$('#" + result.getLongitudeInputId() + "').val('" + longitude.replace(",", ".") + "').trigger('keyup').trigger('change');");
    }

    @Override
    public void onLocationResult(Intent data) {
        LocationOperation result = data.getParcelableExtra("LocationOperation");

        if (result != null && result.isValid()) {
            new Handler().post(() -> showLocationValue(result));
        } else if (result != null && !result.isValid()) {
            new Handler().post(() -> showLocationResult(result));
        }
    }

    @Override
    public void postNavigateToGroup(String nextGroup) {
        new Handler().post(() -> navigateToGroup(nextGroup));
    }

    @Override
    public void openVoiceNoteActivity(int dataMaxSize, String keyOccurrence, String fieldId, String imageId) {
        // dataMaxSize is multiplied by 1000 before it goes into the operation, so 30 becomes
        // 30000. Request code 6 is used.
        VoiceNoteResult operation = new VoiceNoteResult(dataMaxSize * 1000, keyOccurrence, fieldId, imageId, startTime);

        Bundle bundle = new Bundle();
        bundle.putParcelable("VoiceNoteOperation", operation);
        host.startActivityWithExtras(bundle, 6, VoiceNoteActivity.class);
    }

    public final void showVoiceNoteValue(VoiceNoteResult result) {
        // A named recording fills the field with a one-file list of type 3gp and a count of 1. No
        // name clears the field and sets the count to 0. The label is updated in both cases.
        if (result.getName() != null && result.getName().length() != 0) {
            webView.loadUrl("javascript:$('#" + result.getFieldId() + "').val(JSON.stringify([{ \"title\":\"\",\"comment\":\"\",\"size\":" + result.getSize().replace(",", ".") + ",\"name\":\"" + result.getName() + "\",\"filename\":\"" + result.getFileName() + "\",\"ext\":\"3gp\"}])" + ".replace(\"{\",\" { \").replace(\"}\",\" } \"))");
            webView.loadUrl("javascript:$('#" + result.getFieldId() + "_filecount').val(1)");
        } else {
            webView.loadUrl("javascript:$('#" + result.getFieldId() + "').val(\"\");");
            webView.loadUrl("javascript:$('#" + result.getFieldId() + "_filecount').val(0)");
        }
        webView.loadUrl("javascript:$('#" + result.getLabelId() + "').text('" + result.getLabelText() + "');");
    }

    @Override
    public void onVoiceNoteResult(Intent data) {
        VoiceNoteResult result = data.getParcelableExtra("VoiceNoteOperation");
        if (result != null) {
            dataManager.registerFile(result.getName());
            new Handler().post(() -> showVoiceNoteValue(result));
            new Handler().post(() -> checkConditionsAfterVoice());
            new Handler().post(() -> processRelevanceAfterVoice());
        }
    }

    public final void checkConditionsAfterVoice() {
        webView.loadUrl("javascript:checkconditions();");
    }

    public final void processRelevanceAfterVoice() {
        webView.loadUrl("javascript:try { ExprMgr_process_relevance_and_tailoring(); } catch (ex) { }");
    }

    @Override
    public void openTextMenu(String q_id, String imageId, String imagesId, String msg) {
        MenuOperation menuOp = new MenuOperation(q_id, imageId, imagesId, msg);

        Bundle bundle = new Bundle();
        // Passes survey.getSurveyId() as surveyId along with the menu operation, using request
        // code 3.
        bundle.putLong("surveyId", survey.getSurveyId());
        bundle.putParcelable("TextMenuOperation", menuOp);
        host.startActivityWithExtras(bundle, 3, TextMenuActivity.class);
    }

    public final void showTextMenuValue(MenuOperation op) {
        // The chosen value goes both into the field, with keyup fired, and into the label text.
        webView.loadUrl("javascript:$('#" + op.getFieldId() + "').val('" + op.getValue() + "').trigger('keyup');");
        webView.loadUrl("javascript:$('#" + op.getLabelId() + "').text('" + op.getValue() + "');");
    }

    @Override
    public void onTextMenuResult(Intent data) {
        MenuOperation result = data.getParcelableExtra("TextMenuOperation");

        if (result != null) {
            new Handler().post(() -> showTextMenuValue(result));
        }
    }

    @Override
    public void openPicMenu(String q_id, String q_code, String imageId, String imagesId, String msg) {
        PicMenuResult menuOp = new PicMenuResult(q_id, q_code, imageId, imagesId, msg);

        Bundle bundle = new Bundle();
        bundle.putLong("surveyId", survey.getSurveyId());
        bundle.putParcelable("PicMenuOperation", menuOp);
        // Same extras as the text menu, with request code 1.
        host.startActivityWithExtras(bundle, 1, PicMenuActivity.class);
    }

    public final void showPicImage(PicMenuResult op) {
        // Sets the value with keyup, the label text and the image source from the returned
        // operation.
        webView.loadUrl("javascript:$('#" + op.getFieldId() + "').val('" + op.getValue() + "').trigger('keyup');");
        webView.loadUrl("javascript:$('#" + op.getLabelId() + "').text('" + op.getLabelText() + "');");
        webView.loadUrl("javascript:$('#" + op.getImageId() + "').attr('src','" + op.getImagePath() + "');");
    }

    @Override
    public void onPicMenuResult(Intent intent) {
        PicMenuResult result = intent.getParcelableExtra("PicMenuOperation");

        if (result != null) {
            new Handler().post(() -> showPicImage(result));
        }
    }


    // ========== Constructor / Initializer ==========

    public SurveyPresenter(SurveyActivityHost surveyActivity, Survey surveyNode,
                                 Intent startingIntent, RecordDao surveyStore, CacheStore cacheStore, AppPreferences preferences) {
        // Reads the resume state from the starting intent. If those extras are absent,
        // linkedValues stays null and localResponseUid stays empty. startTime is taken once per
        // presenter.
        host = surveyActivity;
        jsBridge = new JsBridge(this);
        survey = surveyNode;

        incompleteResponseId = startingIntent.getStringExtra("incompleteResponseID");
        if (startingIntent.hasExtra("linkedValuesMAP"))
            linkedValues = (HashMap) startingIntent.getSerializableExtra("linkedValuesMAP");
        if (startingIntent.hasExtra("localResponseUid"))
            localResponseUid = startingIntent.getStringExtra("localResponseUid");

        // getStringArrayListExtra returns null when the extra is absent, and setupWebView checks
        // for that.
        incompleteFiles = startingIntent.getStringArrayListExtra("incompleteFiles");
        this.surveyStore = surveyStore;
        fileStore = cacheStore;
        this.preferences = preferences;
        // DataManager is built for this survey and serves every save, file and resource call
        // below.
        dataManager = new DataManagerImpl(surveyNode, surveyStore, cacheStore);
        startTime = System.currentTimeMillis();
    }

    public static class JsAlertChromeClient extends WebChromeClient {
        public final WeakReference<SurveyPresenter> pageRef;

        public JsAlertChromeClient(SurveyPresenter parent) {
            pageRef = new WeakReference<SurveyPresenter>(parent);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, final String message, final JsResult result) {
            try {
                SurveyPresenter parent = pageRef.get();
                parent.host.showJsAlert(message);
                result.confirm();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    @Override
    public void setupWebView(Context c, WebView wv) {
        webView = wv;
        wv.clearCache(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSaveFormData(false);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        wv.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webView.setInitialScale(1);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setBlockNetworkLoads(true);
        webView.addJavascriptInterface(jsBridge, "Android");
        webView.addJavascriptInterface(jsBridge, "ANDROID");


        webView.setWebChromeClient(new JsAlertChromeClient(this));


        webView.setWebViewClient(new SurveyWebViewClient(this));

        // A new response loads the survey HTML directly. A resumed one first re-registers its
        // files under this session's timestamp and caches them, then loads the incomplete HTML.
        // Both loads use the survey's origin as the base URL.
        if (StringUtils2.isBlank(incompleteResponseId)) {
            webView.loadDataWithBaseURL(NetworkUtils.getOrigin(survey), dataManager.buildSurveyHtml(c), "text/html", "utf-8", "");
        } else {
            if (incompleteFiles != null) {
                // register the file names with the current session timestamp
                for (String fileName : (ArrayList<String>) incompleteFiles) {
                    // Replaces each run of underscore, digits and the next character with "_",
                    // startTime and "."; with startTime 1000, "photo_1700.jpg" becomes
                    // "photo_1000.jpg".
                    dataManager.registerFile(fileName.replaceAll("_\\d+.", "_" + startTime + "."));
                }
                fileStore.cacheFiles(survey, incompleteFiles, startTime);
                fileStore.cacheIncompleteFiles(survey, incompleteResponseId, incompleteFiles, startTime);
            }
            webView.loadDataWithBaseURL(NetworkUtils.getOrigin(survey), dataManager.buildIncompleteHtml(c, incompleteResponseId), "text/html", "utf-8", "");
        }

        if (isAutoSaveEnabled()) {
            webView.setOnTouchListener((v, event) -> onWebTouch(v, event));
        }
        // The view stays hidden until showWebView runs after loading, while the progress is
        // dismissed now.
        webView.setVisibility(View.GONE);
        host.dismissProgress();
    }

    public static class SurveyWebViewClient extends WebViewClient {
        public final WeakReference<SurveyPresenter> pageRef;

        public SurveyWebViewClient(SurveyPresenter parent) {
            pageRef = new WeakReference<SurveyPresenter>(parent);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return true;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            try {
                String uri = request.getUrl().toString();
                if (uri.startsWith("file:///") || uri.endsWith("icon.ico")) {
                    return null;
                }
                return pageRef.get().dataManager.loadResource(pageRef.get().host.getApplicationContext(), request.getUrl().toString());
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        public static void initSurveyPage(SurveyPresenter parent) {
            // For a new response: linked values first, otherwise saved fill data, then the
            // mandatory-check class, then init in group or question mode. A resumed response only
            // calls resumeIncomplete.
            if (StringUtils2.isBlank(parent.incompleteResponseId)) {
                // Each linked value is posted into its input. Only the last name iterated gets a
                // keyup, posted after all the values.
                if (parent.linkedValues != null) {String varName = "";
                    for (Object key : parent.linkedValues.keySet()) {
                        varName = (String) key;
                        parent.postSetInputValue(varName, (String) parent.linkedValues.get(varName));
                    }
                    parent.postTriggerKeyup(varName);
                } else if (parent.isFillEnabled()) {
                    String savedSurveyData = parent.getSavedSurveyData();
                    if (savedSurveyData != null && savedSurveyData.length() > 0) {
                        parent.webView.loadUrl("javascript:prefill('" + savedSurveyData + "')");
                    }
                }
                if (parent.surveyStore.isMandatoryCheckAtSubmit(parent.survey)) {
                    parent.webView.loadUrl("javascript:$('form#limesurvey').addClass('mandatory-check-at-submit')");
                }
                // The survey's group mode selects which setup function follows init.
                parent.webView.loadUrl("javascript:" + (parent.isGroupMode() ? "init(); setupGroupByGroupMode();" : "init(); setupQuestionByQuestionMode();"));
            } else {
                parent.webView.loadUrl("javascript:resumeIncomplete()");
            }
        }

        public static void showWebView(SurveyPresenter parent) {
            parent.webView.setVisibility(View.VISIBLE);

            parent.host.updateView();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            try {
                SurveyPresenter parent = pageRef.get();
                parent.postJsCheck();

                new Handler().postDelayed(() -> initSurveyPage(parent), 500);
                new Handler().postDelayed(() -> showWebView(parent), 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void reportJsAvailability() {
        // The page answers through the bridge whether saveIncompleteResults and
        // navigateToPrevGroup are defined as functions.
        webView.loadUrl("javascript:Android.reportJSFunctionAvailability(typeof saveIncompleteResults == 'function',typeof navigateToPrevGroup == 'function');");
    }

    public final void postJsCheck() {
        new Handler().post(() -> reportJsAvailability());
    }

    @Override
    public void startBarcodeScan(String currentField) {
        if (TextHelper.lacksCamera(host.getApplicationContext())) {
            host.showErrorMessage(StringResources.offline_camera_hw_unavailable);
        } else {
            // The field is stored before the scanner starts, because onBarcodeScanned writes into
            // it when the scan returns.
            this.currentFieldId = currentField;
            host.startBarcodeScanner();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is handled on a later looper turn as a step to the previous group or question.
        new Handler().post(() -> navigateToPrevPage());
    }

    @Override
    public int getFlagCode() {
        return 96;
    }

    @Override
    public String getSurveyKey() {
        // Uses the app-wide UUID from preferences as the survey key, creating it if none is
        // stored.
        return preferences.getOrCreateAppUuid();
    }
}
