/*
 * Lists the survey presenter's operations: loading and saving responses, autosave, and paired open
 * and result calls for barcode, signature, camera, date-time, location, voice note and the text or
 * picture menus. Each default method only forwards to one abstract method, with its arguments in
 * the same order. An implementer writes the abstract methods, and callers may use either name.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

/**
 * SurveyPresenter as its screen and JsBridge call it. The defaults are the names
 * JsBridge and OfflineSurveyActivity use for SurveyPresenter's methods.
 */
public interface PresenterView {
    void showSurveyJson(String json);
    void notifyHost(boolean saved, boolean dirty);
    void showToast(int error);
    void refreshView();
    void hideProgress();
    void onSavedFileName(String fileName);
    void saveAndExit();
    void saveResponse(String surveyField);
    void requestSaveIncomplete();
    void saveFileAndNotify(String surveyField, String page);
    void startAutoSave();
    void stopAutoSave();
    void saveIncompleteResponse(Context c);
    void onBarcodeScanned(String scanData);
    /**
     * Paired with onSignatureResult, which takes the Intent handed back; the camera, date-time,
     * location, voice note and menu calls below follow the same open and on...Result pattern.
     */
    void openSignatureActivity(String fieldId, String imageId);
    void onSignatureResult(Intent data);
    void openCameraActivity(int dataMaxSize, String fieldId, String imageId);
    void openCameraV2(int dataMaxSize, String fieldId, String imageId);
    void onCameraResult(Intent data);
    void openDateTimePicker(String inputSgqa, String format, String value, String minDate, String maxDate);
    void onDateTimeResult(Intent data);
    void openLocationActivity(LocationOperation operation);
    void onLocationResult(Intent data);
    void postNavigateToGroup(String nextGroup);
    void openVoiceNoteActivity(int dataMaxSize, String keyOccurrence, String fieldId, String imageId);
    void onVoiceNoteResult(Intent data);
    void openTextMenu(String qId, String imageId, String imagesId, String msg);
    void onTextMenuResult(Intent data);
    void openPicMenu(String qId, String qCode, String imageId, String imagesId, String msg);
    void onPicMenuResult(Intent intent);
    void setupWebView(Context c, WebView wv);
    void startBarcodeScan(String currentField);
    void onBackPressed();
    int getFlagCode();
    String getSurveyKey();

    /**
     * onSaveRequested is the one alias with no arguments; it leads to requestSaveIncomplete.
     */
    default void onSaveRequested() { requestSaveIncomplete(); }
    default void pickDateTime(String inputSgqa, String format, String value, String minDate, String maxDate) { openDateTimePicker(inputSgqa, format, value, minDate, maxDate); }
    default void requestSignature(String fieldId, String imageId) { openSignatureActivity(fieldId, imageId); }
    default void showError(int error) { showToast(error); }
    default void requestCamera(int dataMaxSize, String fieldId, String imageId) { openCameraActivity(dataMaxSize, fieldId, imageId); }
    default void requestCamera2(int dataMaxSize, String fieldId, String imageId) { openCameraV2(dataMaxSize, fieldId, imageId); }
    default void requestVoiceNote(int dataMaxSize, String keyOccurrence, String fieldId, String imageId) { openVoiceNoteActivity(dataMaxSize, keyOccurrence, fieldId, imageId); }
    default void requestLocation(LocationOperation operation) { openLocationActivity(operation); }
    default void requestBarCodeScan(String fieldId) { startBarcodeScan(fieldId); }
    default void requestTextMenu(String qId, String imageId, String imagesId, String msg) { openTextMenu(qId, imageId, imagesId, msg); }
    default void requestPicMenu(String qId, String qCode, String imageId, String imagesId, String msg) { openPicMenu(qId, qCode, imageId, imagesId, msg); }
    /**
     * The results string becomes saveFileAndNotify's surveyField argument, and page passes through
     * unchanged.
     */
    default void saveIncompleteResults(String results, String page) { saveFileAndNotify(results, page); }
    default void saveResults(String results) { saveResponse(results); }
    /**
     * playVideo's id reaches onSavedFileName as its fileName argument.
     */
    default void playVideo(String id) { onSavedFileName(id); }
    /**
     * getUuid and getVersionCode return whatever getSurveyKey and getFlagCode return.
     */
    default String getUuid() { return getSurveyKey(); }
    default int getVersionCode() { return getFlagCode(); }
    /**
     * showLoading maps to refreshView, while hideLoading maps to hideProgress.
     */
    default void showLoading() { refreshView(); }
    default void hideLoading() { hideProgress(); }
    /**
     * The mapping is by position: save becomes saved and prev becomes dirty, so swapping
     * notifyHost's parameters would change what callers report.
     */
    default void reportJsFunctionAvailability(boolean save, boolean prev) { notifyHost(save, prev); }
    default void buildIndexInfo(String json) { showSurveyJson(json); }
    /**
     * abortSurvey goes through saveAndExit, so aborting runs the same path as saving and leaving.
     */
    default void abortSurvey() { saveAndExit(); }
}
