/*
 * Callbacks a survey's caching uses to report each stage and its progress to the screen;
 * checkSchema and verifyFiles hand the screen a listener to answer through.
 */
package unnamed;

import java.util.ArrayList;

/** The caching steps SurveyWebController reports to its screen. */
public interface SurveyUiCallback {
    void onStart();
    void onValidating();
    void onHtmlPreparing();
    void onHtmlLoading();
    void onProgress(int progress);
    void onSubmitStart();
    void checkSchema(SchemaCheckListener listener);
    void onResourcesStart();
    void onResourcesLoading();
    void verifyFiles(ArrayList files, SchemaFilesListener listener);
    String getState();
    void onSuccess();
    void onError(int msgId);
}
