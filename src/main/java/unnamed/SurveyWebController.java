/*
 * Caches a survey for offline use by loading it into a hidden WebView. The constructor refreshes
 * the survey, builds a ResourceManagerImpl and the WebView, and then either validates the default
 * survey directly or reads settings to get its URL. After validateAndLoad, downloads lead through
 * ResourceCallback.onHtmlReady to loadHtmlFile. When the page finishes loading, startTimeout asks
 * the page to run publishSchema, and the schema URL arrives through onSchemaUrl. processSchema and
 * loadResources then fetch the URLs collected from intercepted requests and image callbacks, and
 * progress events lead to submitValues. Every ending goes through finish, which closes the
 * controller and saves the caching result; the nested callbacks hold the controller weakly.
 */
package unnamed;

import android.content.Context;
import android.net.http.SslError;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.apache.commons.validator.routines.UrlValidator;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SurveyWebController implements BridgeListener {

    /**
     * Kept as a single instance so that close can remove exactly this task from timeoutHandler.
     */
    public final Runnable timeoutTask;
    public final Context context;
    public final RecordDao repository;
    public SurveyUiCallback callback;
    public ResourceManager resourceManager;
    public WebView webView;
    public JsBridge jsBridge;
    public Survey survey;
    /**
     * Set by onJsError and checked once, in the first onPageFinished, to fail with a JS-error
     * message.
     */
    public boolean hasJsError;

    /**
     * Filled by onPendingUrl and by shouldInterceptRequest, which WebView calls off the UI thread;
     * this is why the constructor wraps the list as synchronized.
     */
    public List pendingUrls;

    /**
     * Created lazily on the first image match, so it stays null when there are no images; readers
     * null-check it.
     */
    public ArrayList imageUrls;

    /**
     * Counts progress events; updateProgress compares it with the pending URLs plus image URLs.
     */
    public int completedCount;
    /**
     * Starts empty, which processSchema treats as an unrecognised schema if no URL has arrived.
     */
    public String schemaUrl;
    public ArrayList schemaItems;
    public boolean closed;
    /**
     * Makes the onPageFinished branch and the Chrome progress forwarding apply to the first page
     * load only.
     */
    public boolean pageLoaded;
    public Handler timeoutHandler;
    /**
     * Set by loadResources; once true, the schema timeout does nothing.
     */
    public boolean downloadStarted;
    /**
     * Distinct values gathered for this survey; null means nothing needs verifying and
     * submitValues reports success.
     */
    public ArrayList submittedValues;

    public SurveyWebController(Survey survey, SurveyUiCallback callback, Context context, RecordDao repository, CacheStore cacheStore, SettingsStore settings) {
        this.hasJsError = false;
        this.pageLoaded = false;
        this.downloadStarted = false;
        // The timeout stays registered until close removes it, so a late firing after success is
        // avoided only through close.
        this.timeoutTask = () -> onSchemaTimeout();
        this.closed = false;
        this.callback = callback;
        this.jsBridge = new JsBridge(this);
        this.schemaUrl = "";
        this.context = context;
        this.survey = survey;
        this.repository = repository;
        // The refreshed instance replaces the field, and later steps read the survey through
        // this.survey.
        this.survey = repository.refresh(survey);
        this.resourceManager = new ResourceManagerImpl(context, this.survey, repository, cacheStore, settings);
        // The resource manager is initialised before readSettings or downloadAll can use it.
        this.resourceManager.init();
        this.pendingUrls = Collections.synchronizedList(new ArrayList());
        this.completedCount = 0;
        this.webView = new WebView(context);
        // jsBridge is assigned earlier, so configureWebView can register it with the WebView.
        configureWebView();
        if (survey.isDefault()) {
            // A default survey needs no settings read; validateAndLoad accepts the empty path
            // because isDefault bypasses URL validation.
            validateAndLoad("");
        } else {
            this.callback.onStart();
            // Continues asynchronously: SettingsReadCallback passes the loaded URL to
            // validateAndLoad or finishes with a settings error.
            this.resourceManager.readSettings(survey, new SettingsReadCallback(this));
        }
    }

    @Override
    public int getCode() {
        return 96;
    }

    /**
     * finish always calls this first; it cancels the schema timeout, sets closed so that a later
     * onPageFinished will not start the timeout, and stops loading and downloads.
     */
    public final void close() {
        if (this.timeoutHandler != null) {
            this.timeoutHandler.removeCallbacks(this.timeoutTask);
        }
        this.closed = true;
        if (this.webView != null) {
            // stopLoading is posted rather than called inline; if release runs first,
            // stopLoading's catch absorbs the null webView.
            new Handler().post(() -> stopLoading());
        }
        if (this.resourceManager != null) {
            this.resourceManager.cancel();
        }
    }

    @Override
    public void onResource(String url, String path) {
        // The manager takes the path before the URL, the reverse of this method's parameter order.
        this.resourceManager.cacheFile(path, url);
    }

    @Override
    public void onPendingUrl(String url) {
        // Unlike shouldInterceptRequest, this adds without a duplicate check, so a repeated URL
        // counts twice in updateProgress's total.
        this.pendingUrls.add(url);
    }

    @Override
    public void onCancelled() {
        finish(false, StringResources.cache_survey_cancelled_by_user);
    }

    @Override
    public void markVisible() {
        // Also reached from loadHtmlFile when the page uses the camera, voice-note or signature
        // bridge calls.
        this.repository.setOnline(this.survey, true);
    }

    @Override
    public void onJsError(String key, String value, int line) {
        // Only the flag is recorded; the failure surfaces in the first onPageFinished.
        this.hasJsError = true;
    }

    @Override
    public void onImageUrl(String path, String url) {
        this.resourceManager.registerUrl(url, path);
        // A null result from findUrls adds nothing and leaves imageUrls as it was.
        ArrayList images = this.resourceManager.findUrls(url, "image_url");
        if (images != null) {
            if (this.imageUrls == null) {
                this.imageUrls = new ArrayList();
            }
            this.imageUrls.addAll(images);
        }
    }

    @Override
    public void onSchemaUrl(String url) {
        this.schemaUrl = url;
        // The manager gets the URL before processSchema asks it for schema items.
        this.resourceManager.setSchemaUrl(this.schemaUrl);
        processSchema();
    }

    public final void onSchemaCheck(boolean force, ArrayList columns) {
        // force is true only on the retry path; a failed read ends caching with a read error.
        if (this.resourceManager.readSchema(force, columns)) {
            loadResources();
        } else {
            finishWithError(StringResources.err_code_cache_survey_cannot_read_schema_failed);
        }
    }

    public final void cancelByUser() {
        finish(false, StringResources.cache_survey_cancelled_by_user);
    }

    /**
     * Rejects a missing URL or a null or empty item list as unrecognised, and a list of 1 to 5
     * items as empty. For example, 5 items fail while 6 continue. A required check is handed to
     * the UI; otherwise the schema is read without forcing.
     */
    public final void processSchema() {
        if (this.schemaUrl == null || this.schemaUrl.length() == 0) {
            finishWithError(StringResources.err_code_cache_survey_cannot_read_schema_unrecognized);
            return;
        }
        this.schemaItems = this.resourceManager.loadSchemaItems(this.schemaUrl);
        if (this.schemaItems == null || this.schemaItems.size() == 0) {
            finishWithError(StringResources.err_code_cache_survey_cannot_read_schema_unrecognized);
        } else if (this.schemaItems.size() <= 5) {
            finishWithError(StringResources.err_code_cache_survey_cannot_read_schema_empty);
        } else {
            try {
                if (this.resourceManager.needsSchemaCheck(this.schemaItems)) {
                    // SchemaCheckCallback later calls retryWithSchema on approval or cancelByUser
                    // otherwise.
                    this.callback.checkSchema(new SchemaCheckCallback(this));
                } else {
                    onSchemaCheck(false, this.schemaItems);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception from the check is reported as an unrecognised schema.
                finishWithError(StringResources.err_code_cache_survey_cannot_read_schema_unrecognized);
            }
        }
    }

    /**
     * The view stays hidden and uncached, with JavaScript on so the page can reach the bridge
     * under the name Android and so that the injected javascript: URLs run.
     */
    public final void configureWebView() {
        this.webView.setVisibility(View.GONE);
        this.webView.clearCache(true);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        this.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        this.webView.getSettings().setDomStorageEnabled(true);
        this.webView.addJavascriptInterface(this.jsBridge, "Android");
        this.webView.setWebChromeClient(new SurveyChromeClient(this));
        this.webView.setWebViewClient(new SurveyWebViewClient(this));
    }

    /**
     * Exceptions are swallowed because the post from close may run after release has nulled
     * webView.
     */
    public final void stopLoading() {
        try {
            this.webView.stopLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void onSchemaTimeout() {
        // Fires only if loadResources has not started within the delay.
        if (!this.downloadStarted) {
            finishWithError(StringResources.err_code_schema_timeout);
        }
    }

    public final void startTimeout() {
        this.callback.onSubmitStart();
        // publishSchema is requested through a post instead of being called inline, and the 180000
        // ms (three-minute) timeout is armed right after.
        new Handler().post(() -> {
            schedulePublish();
        });
        this.timeoutHandler = new Handler();
        this.timeoutHandler.postDelayed(this.timeoutTask, 180000);
    }

    public final void schedulePublish() {
        // The page's publishSchema function is invoked 5000 ms after this script runs.
        this.webView.loadUrl("javascript:setTimeout(function() {publishSchema();}, 5000);");
    }

    public final void loadHtmlFile(String htmlFile) {
        String content = FileUtils.readFile(new File(htmlFile));
        // A page referring to any of these bridge calls marks the survey online before loading.
        if (content != null && (content.contains("Android.requestCamera") || content.contains("Android.requestCamera2") || content.contains("Android.requestVoiceNote") || content.contains("Android.requestSignature"))) {
            markVisible();
        }
        this.callback.onHtmlPreparing();
        this.callback.onHtmlLoading();
        // The survey's origin is used as the base URL, so relative links in the cached HTML
        // resolve against it.
        this.webView.loadDataWithBaseURL(NetworkUtils.getOrigin(this.survey), content, "text/html", "utf-8", "");
    }

    public final void onDownloadError(Survey failed) {
        // Errors for other surveys sharing the manager are ignored.
        if (this.survey.equals(failed)) {
            finish(false, StringResources.err_code_cache_survey_error_cannot_download_html);
        }
    }

    public final void onHtmlReady() {
        if (this.resourceManager.isHtmlReady()) {
            loadHtmlFile(this.resourceManager.getHtmlPath());
        } else {
            onRewriteError();
        }
    }

    public final void onRewriteError() {
        finish(false, StringResources.err_code_cache_survey_error_cannot_rewrite_html);
    }

    /**
     * A default survey skips URL checks; any other path must pass UrlValidator. An invalid path
     * such as "" for a non-default survey is still stored, with valid set false, before finishing
     * with a wrong-settings error.
     */
    public final void validateAndLoad(String path) {
        if (this.survey.isDefault()) {
            this.callback.onValidating();
            this.survey.setUrl(path);
            this.survey.setValid(true);
            this.resourceManager.downloadAll(new ResourceCallback(this));
        } else if (UrlValidator.getInstance().isValid(path)) {
            this.callback.onValidating();
            this.survey.setUrl(path);
            this.survey.setValid(true);
            this.resourceManager.downloadAll(new ResourceCallback(this));
        } else {
            this.survey.setUrl(path);
            this.survey.setValid(false);
            finish(false, StringResources.err_code_cache_survey_wrong_settings);
        }
    }

    public final void submitValues() {
        // After SchemaFilesCallback confirms all files, it nulls submittedValues and calls this
        // again, which then takes the success branch.
        if (this.submittedValues != null) {
            this.callback.verifyFiles(this.submittedValues, new SchemaFilesCallback(this));
        } else {
            finish(true, StringResources.success);
        }
    }

    public final void recordValue(Survey owner, String key) {
        addValue(owner, key);
        updateProgress();
    }

    /**
     * Progress is a whole percentage: with 8 pending URLs and 2 images, the fifth call reports 500
     * / 10 = 50, and the tenth call triggers submitValues. loadResources only starts downloads
     * when pendingUrls is non-empty, so total is at least 1 on that path.
     */
    public final void updateProgress() {
        this.completedCount++;
        int total = this.pendingUrls.size() + (this.imageUrls != null ? this.imageUrls.size() : 0);
        int progress = (this.completedCount * 100) / total;
        this.callback.onProgress(progress);
        if (this.completedCount >= total) {
            submitValues();
        }
    }

    public final void finishWithError(int errorMsgId) {
        finish(false, errorMsgId);
    }

    /**
     * Closing comes before saving so no timeout or load can run after the result is recorded; the
     * saved message is the resolved string of messageId.
     */
    public final void finish(boolean isSuccess, int messageId) {
        close();
        this.repository.saveCachingResult(this.survey, isSuccess, this.survey.isLimesurveyPropSuccessful(), this.context.getString(messageId), this.callback.getState(), this.survey.getLimesurveyProperties());
        if (isSuccess) {
            this.callback.onSuccess();
        } else {
            this.callback.onError(messageId);
        }
    }

    public final void addValue(Survey owner, String value) {
        // Values for other surveys are ignored, and repeats are stored once.
        if (this.survey.equals(owner)) {
            if (this.submittedValues == null) {
                this.submittedValues = new ArrayList();
            }
            if (!this.submittedValues.contains(value)) {
                this.submittedValues.add(value);
            }
        }
    }

    public final void retryWithSchema() {
        // Reuses the items loaded by processSchema, forcing the read this time.
        onSchemaCheck(true, this.schemaItems);
    }

    public final void loadResources() {
        // Set before anything else so the pending timeout can no longer fail the run.
        this.downloadStarted = true;
        this.callback.onResourcesStart();
        // Images are downloaded only when there are pending URLs too; with no pending URLs the run
        // fails even if images exist.
        if (this.pendingUrls != null && this.pendingUrls.size() > 0) {
            this.resourceManager.downloadFiles(this.pendingUrls, new ResourceCallback(this));
            this.callback.onResourcesLoading();
            if (this.imageUrls != null && this.imageUrls.size() > 0) {
                this.resourceManager.downloadImages(this.imageUrls, new ResourceCallback(this));
                return;
            }
            return;
        }
        finish(false, StringResources.err_code_cache_survey_error_downloading_resources);
    }

    @Override
    public void release() {
        this.webView.removeAllViews();
        this.webView.removeJavascriptInterface("Android");
        this.webView.clearHistory();
        this.webView.setTag(null);
        this.webView.destroy();
        this.webView = null;
        this.jsBridge = null;
        this.resourceManager = null;
        this.pendingUrls = null;
        this.imageUrls = null;
        this.schemaItems = null;
        this.callback = null;
    }

    /**
     * Holds the controller weakly so pending downloads do not keep it alive. Once it is collected,
     * get() returns null and the resulting NullPointerException is caught and logged, dropping the
     * event.
     */
    public static class ResourceCallback implements ResourceListener {
        public final WeakReference controllerRef;

        public ResourceCallback(SurveyWebController controller) {
            this.controllerRef = new WeakReference(controller);
        }

        @Override
        public void onDownloadError(Survey failed) {
            try {
                ((SurveyWebController) this.controllerRef.get()).onDownloadError(failed);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onHtmlReady() {
            try {
                ((SurveyWebController) this.controllerRef.get()).onHtmlReady();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onProgress() {
            try {
                ((SurveyWebController) this.controllerRef.get()).updateProgress();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onRecordValue(Survey owner, String key) {
            try {
                ((SurveyWebController) this.controllerRef.get()).recordValue(owner, key);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    public static class SurveyWebViewClient extends WebViewClient {
        public final WeakReference controllerRef;

        public SurveyWebViewClient(SurveyWebController controller) {
            this.controllerRef = new WeakReference(controller);
        }

        /**
         * The hidden-element script runs on every page finish. The rest runs once: without a JS
         * error and before close, it reports 100% and starts the timeout; with a JS error it
         * finishes with failure; if closed without error it only marks the page as loaded.
         */
        @Override
        public void onPageFinished(WebView webView, String url) {
            try {
                ((SurveyWebController) this.controllerRef.get()).webView.loadUrl("javascript:$(':hidden').show()");
                if (!((SurveyWebController) this.controllerRef.get()).pageLoaded) {
                    if (!((SurveyWebController) this.controllerRef.get()).closed && !((SurveyWebController) this.controllerRef.get()).hasJsError) {
                        ((SurveyWebController) this.controllerRef.get()).callback.onProgress(100);
                        ((SurveyWebController) this.controllerRef.get()).startTimeout();
                    } else if (((SurveyWebController) this.controllerRef.get()).hasJsError) {
                        ((SurveyWebController) this.controllerRef.get()).finish(false, StringResources.err_code_cache_survey_js_error);
                    }
                    ((SurveyWebController) this.controllerRef.get()).pageLoaded = true;
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Proceeds past the certificate error only for surveys whose isTrusted is true;
            // otherwise the default WebViewClient handling applies.
            if (((SurveyWebController) this.controllerRef.get()).survey.isTrusted()) {
                sslErrorHandler.proceed();
            } else {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
            try {
                String url = webResourceRequest.getUrl().toString();
                Log.d("blah", "URL: " + url);
                if (!(url.startsWith("data") || url.startsWith("file:///") || url.endsWith("icon.ico"))) {
                    // URLs are skipped only when they contain all four of &field, &max, &min and
                    // &qid; for example ...&field=a&max=5&min=0&qid=9 is skipped, while one with
                    // only &field is recorded.
                    if (!url.contains("&field") || !url.contains("&max") || !url.contains("&min") || !url.contains("&qid")) {
                        if (!((SurveyWebController) this.controllerRef.get()).pendingUrls.contains(url)) {
                            ((SurveyWebController) this.controllerRef.get()).pendingUrls.add(url);
                        }
                    }
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            // Always defers to the default, so interception only records URLs and does not change
            // what the WebView loads.
            return super.shouldInterceptRequest(webView, webResourceRequest);
        }
    }

    public static class SurveyChromeClient extends WebChromeClient {
        public final WeakReference controllerRef;

        public SurveyChromeClient(SurveyWebController controller) {
            this.controllerRef = new WeakReference(controller);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            Log.d("blah", consoleMessage.message() + " " + consoleMessage.lineNumber() + " " + consoleMessage.sourceId());
            return true;
        }

        @Override
        public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
            // Alerts are dismissed at once so the hidden page never waits on a dialog.
            jsResult.cancel();
            return true;
        }

        @Override
        public void onProgressChanged(WebView webView, int progress) {
            try {
                // Page-load progress is forwarded only until the first page finishes; after that,
                // updateProgress drives the UI progress.
                if (!((SurveyWebController) this.controllerRef.get()).pageLoaded) {
                    ((SurveyWebController) this.controllerRef.get()).callback.onProgress(progress);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Routes the settings read result: a loaded URL goes to validateAndLoad, and a failure
     * finishes with a settings error.
     */
    public static class SettingsReadCallback implements SettingsListener {
        public final WeakReference controllerRef;

        public SettingsReadCallback(SurveyWebController controller) {
            this.controllerRef = new WeakReference(controller);
        }

        @Override
        public void onSettingsFailed() {
            try {
                ((SurveyWebController) this.controllerRef.get()).finish(false, StringResources.err_code_cache_survey_cannot_read_settings);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSettingsLoaded(String url) {
            try {
                ((SurveyWebController) this.controllerRef.get()).validateAndLoad(url);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Routes the UI's schema decision: retry forces a schema read, anything else cancels as if by
     * the user.
     */
    public static class SchemaCheckCallback implements SchemaCheckListener {
        public final WeakReference controllerRef;

        public SchemaCheckCallback(SurveyWebController controller) {
            this.controllerRef = new WeakReference(controller);
        }

        @Override
        public void onSchemaChecked(boolean retry) {
            try {
                if (retry) {
                    ((SurveyWebController) this.controllerRef.get()).retryWithSchema();
                } else {
                    ((SurveyWebController) this.controllerRef.get()).cancelByUser();
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * When all files are found, clears the values so the second submitValues call reports success;
     * otherwise finishes with a missing-files error.
     */
    public static class SchemaFilesCallback implements SchemaFilesListener {
        public final WeakReference controllerRef;

        public SchemaFilesCallback(SurveyWebController controller) {
            this.controllerRef = new WeakReference(controller);
        }

        @Override
        public void onFilesVerified(boolean allFound) {
            try {
                if (allFound) {
                    ((SurveyWebController) this.controllerRef.get()).submittedValues = null;
                    ((SurveyWebController) this.controllerRef.get()).submitValues();
                } else {
                    ((SurveyWebController) this.controllerRef.get()).finish(false, StringResources.cache_survey_files_missing);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }
}
