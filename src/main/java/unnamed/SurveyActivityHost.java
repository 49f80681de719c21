/*
 * Declares what the survey page's presenter needs from its screen. The abstract methods are the
 * screen's own operations, and each default method forwards one presenter-side name to one of them
 * with the same arguments, so an implementer writes only the abstract set while SurveyPresenter
 * calls the defaults.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

/**
 * The survey screen as SurveyPresenter calls it. The defaults map SurveyPresenter's names onto the names
 * OfflineSurveyActivity implements.
 */
public interface SurveyActivityHost {
    void updateNavMenu(SurveyJson index, boolean relevant);
    void showDisabledMessage(boolean saveEnabled, boolean prevEnabled);
    void showError(int message);
    void showErrorMessage(String message);
    void displayProgress();
    void hideProgress();
    void openVideo(String path);
    void onResponseSaved(boolean saved, boolean startNew);
    /**
     * timeOut is an absolute wall-clock time in milliseconds, not a duration. notifyResult passes
     * the current time plus 5000, or plus the restart wait in seconds times 1000.
     */
    void showEndGreeting(Boolean restart, String message, long timeOut);
    void startActivityWithExtras(Bundle extras, int requestCode, Class cls);
    void scanBarcode();
    Context getApplicationContext();

    default void showSurveyJson(SurveyJson index, boolean relevant) { updateNavMenu(index, relevant); }
    default void setSaveResult(boolean saveEnabled, boolean prevEnabled) { showDisabledMessage(saveEnabled, prevEnabled); }
    /**
     * This overloads the abstract showErrorMessage(String): the int form reaches showError, while
     * showJsAlert reaches the String form.
     */
    default void showErrorMessage(int message) { showError(message); }
    default void showJsAlert(String message) { showErrorMessage(message); }
    default void updateView() { displayProgress(); }
    default void dismissProgress() { hideProgress(); }
    default void notifyFileSaved(String path) { openVideo(path); }
    default void finishSurvey(boolean saved, boolean startNew) { onResponseSaved(saved, startNew); }
    default void showSnackbar(boolean restart, String message, long timeOut) { showEndGreeting(restart, message, timeOut); }
    default void startBarcodeScanner() { scanBarcode(); }
}
