/*
 * Lets the caching screen serve as a SurveyUiCallback under its own method names: each
 * SurveyUiCallback step gets a default body that calls one screen method, so the screen implements
 * only the abstract methods declared here and each controller call lands on exactly one of them.
 */
package unnamed;

import java.util.ArrayList;

/** The caching screen's names for the SurveyUiCallback steps; each controller call goes to its screen method. */
public interface CacheSurveyListener extends SurveyUiCallback {
    void showVerifyingProperties();
    void showDownloadingStatus();
    void appendSuccess();
    void showLoadingSurvey();
    void updateProgress(int progress);
    void showDbConstructionStarted();
    void showStructureChangedDialog(StructureChangeCallback callback);
    void appendCompletion();
    void showCachingWebResources();
    void showFilesNotDownloaded(ArrayList files, FilesCallback callback);
    String getMessage();
    void exitWithSurveyCached();
    void exitWithStringResource(int resourceId);

    @Override default void onStart() { showVerifyingProperties(); }
    @Override default void onValidating() { showDownloadingStatus(); }
    @Override default void onHtmlPreparing() { appendSuccess(); }
    @Override default void onHtmlLoading() { showLoadingSurvey(); }
    @Override default void onProgress(int progress) { updateProgress(progress); }
    @Override default void onSubmitStart() { showDbConstructionStarted(); }
    /**
     * This compiles only because a SchemaCheckListener can be passed as a StructureChangeCallback,
     * and at verifyFiles a SchemaFilesListener as a FilesCallback; changing either type hierarchy
     * breaks these forwards.
     */
    @Override default void checkSchema(SchemaCheckListener listener) { showStructureChangedDialog(listener); }
    @Override default void onResourcesStart() { appendCompletion(); }
    @Override default void onResourcesLoading() { showCachingWebResources(); }
    @Override default void verifyFiles(ArrayList files, SchemaFilesListener listener) { showFilesNotDownloaded(files, listener); }
    @Override default String getState() { return getMessage(); }
    @Override default void onSuccess() { exitWithSurveyCached(); }
    /**
     * msgId is passed on as a string resource id.
     */
    @Override default void onError(int msgId) { exitWithStringResource(msgId); }
}
