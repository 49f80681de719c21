/*
 * Exposes methods to JavaScript in a WebView and forwards each call either to a PresenterView or,
 * for a few calls, to a BridgeListener. Request calls reject null or empty labels and non-positive
 * counts or times, and report this through host with a matching error string; camera counts are
 * capped at 4096. The constructor that runs decides which field is set while the other stays null,
 * so calls that reach host need the first constructor. After either save call host is null.
 */
package unnamed;

import android.webkit.JavascriptInterface;

public class JsBridge {
    /**
     * Set only by the first constructor; null when the bridge is built with a BridgeListener, and
     * cleared after results are saved.
     */
    public PresenterView host;
    /**
     * Set only by the second constructor; while it is non-null, getVersionCode, prepareVideo and
     * publishSurveyIDANDSchema go to it.
     */
    public BridgeListener cacheHost;

    public JsBridge(PresenterView host) {
        this.host = host;
    }

    public JsBridge(BridgeListener cacheHost) {
        this.cacheHost = cacheHost;
    }

    @JavascriptInterface
    public void pickDateTime(
            String year,
            String month,
            String day,
            String hour,
            String minute) {
        // Only year and month are required; day, hour and minute pass through even when null or
        // empty, and a rejected call here shows no error, unlike the other requests.
        if (
                   year == null || year.length() <= 0
                || month == null || month.length() <= 0) {
            return;
        }
        host.pickDateTime(year, month, day, hour, minute);
    }

    @JavascriptInterface
    public void requestSignature(String backBtnLabel, String doneBtnLabel) {
        if (backBtnLabel == null || backBtnLabel.length() <= 0
                || doneBtnLabel == null || doneBtnLabel.length() <= 0) {
            host.showError(R.string.offline_signature_wrong_params);
            return;
        }
        host.requestSignature(backBtnLabel, doneBtnLabel);
    }

    @JavascriptInterface
    public void requestCamera(int maxPics, String backBtnLabel, String doneBtnLabel) {
        // For example, maxPics 10000 reaches host as 4096, while 0 or a negative count shows the
        // camera error.
        if (maxPics <= 0 || backBtnLabel == null
                || backBtnLabel.length() <= 0 || doneBtnLabel == null
                || doneBtnLabel.length() <= 0) {
            host.showError(R.string.offline_camera_err);
            return;
        }
        host.requestCamera(Math.min(4096, maxPics), backBtnLabel, doneBtnLabel);
    }

    @JavascriptInterface
    public void requestCamera2(int maxPics, String backBtnLabel, String doneBtnLabel) {
        // Same checks and 4096 cap as requestCamera, forwarded to host's second camera entry.
        if (maxPics <= 0 || backBtnLabel == null
                || backBtnLabel.length() <= 0 || doneBtnLabel == null
                || doneBtnLabel.length() <= 0) {
            host.showError(R.string.offline_camera_err);
            return;
        }
        host.requestCamera2(Math.min(4096, maxPics), backBtnLabel, doneBtnLabel);
    }

    @JavascriptInterface
    public void requestVoiceNote(int maxRecordTimeInSec,
                   String backBtnLabel, String ffBtnLabel, String doneBtnLabel) {

        // The time must be positive, and all three labels, the fast-forward one included, must be
        // non-empty.
        if (maxRecordTimeInSec <= 0 || backBtnLabel == null
                || backBtnLabel.length() <= 0 || ffBtnLabel == null
                || ffBtnLabel.length() <= 0 || doneBtnLabel == null
                || doneBtnLabel.length() <= 0) {
            host.showError(R.string.offline_voice_note_err);
            return;
        }
        host.requestVoiceNote(maxRecordTimeInSec, backBtnLabel,ffBtnLabel, doneBtnLabel);
    }

    @JavascriptInterface
    public void requestLocation(int maxResolveTimeInSec,
                                String backBtnLabel, String doneBtnLabel) {
        if (maxResolveTimeInSec <= 0 || backBtnLabel == null
                || backBtnLabel.length() <= 0 || doneBtnLabel == null
                || doneBtnLabel.length() <= 0) {
            host.showError(R.string.offline_location_err);
            return;
        }
        // Unlike the other requests, the three checked values are bundled into one
        // LocationOperation before they are handed to host.
        host.requestLocation(
                new LocationOperation(
                        maxResolveTimeInSec,
                        backBtnLabel,
                        doneBtnLabel));
    }

    @JavascriptInterface
    public void requestBarCodeScan(String barCodeLabel) {
        if (barCodeLabel == null || barCodeLabel.length() <= 0) {
            host.showError(R.string.offline_bar_code_err);
            return;
        }
        host.requestBarCodeScan(barCodeLabel);
    }

    @JavascriptInterface
    public void requestTextMenu(
            String label,
            String icon,
            String optionsChecksum,
            String optionsJson) {
        // All four strings are required; the checksum is only checked for presence here and is
        // passed on unchanged.
        if (optionsJson == null
                || optionsJson.length() <= 0
                || optionsChecksum == null
                || optionsChecksum.length() <= 0
                || label == null
                || label.length() <= 0
                || icon == null
                || icon.length() <= 0) {
            host.showError(R.string.offline_text_menu_err);
            return;
        }
        host.requestTextMenu(label, icon, optionsChecksum, optionsJson);
    }

    @JavascriptInterface
    public void requestPicMenu(
            String label,
            String icon,
            String backBtnLabel,
            String doneBtnLabel,
            String optionsJson) {
        // All five strings must be non-empty, or host shows the picture menu error and nothing is
        // requested.
        if (backBtnLabel == null
                || backBtnLabel.length() <= 0
                || doneBtnLabel == null
                || doneBtnLabel.length() <= 0
                || optionsJson == null
                || optionsJson.length() <= 0
                || label == null
                || label.length() <= 0
                || icon == null
                || icon.length() <= 0) {
            host.showError(R.string.offline_pic_menu_err);
            return;
        }
        host.requestPicMenu(label, icon, backBtnLabel, doneBtnLabel, optionsJson);
    }

    @JavascriptInterface
    public void saveIncompleteResults(String surveyItemUUID, String resultsOrListOfResults) {
        host.saveIncompleteResults(surveyItemUUID, resultsOrListOfResults);
        // Dropping host makes saving one-shot: this bridge can forward no further calls to the
        // presenter.
        host = null;
    }

    @JavascriptInterface
    public void saveResults(String jsonResults, boolean isDefaultSurvey) {
        // Only the JSON reaches host; host is then cleared, as in saveIncompleteResults.
        host.saveResults(jsonResults);
        host = null;
    }

    /**
     * While a survey is being cached, the video's URL goes to the caching controller on the main
     * thread, so that it is downloaded with the page. Otherwise this has no effect.
     */
    @JavascriptInterface
    public void prepareVideo(String videoUrl) {
        if (cacheHost != null) {
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> cacheHost.onPendingUrl(videoUrl));
        }
    }

    @JavascriptInterface
    public void playVideo(String videoUrl) {
        // URLs that StringUtils2.hasText rejects are ignored without showing an error.
        if (!StringUtils2.hasText(videoUrl)) {
            return;
        }
        host.playVideo(videoUrl);
    }

    /**
     * This overload takes an int and always returns true without asking host. The no-argument
     * version returns host's code, or the caching controller's while a survey is being cached.
     */
    @JavascriptInterface
    public Boolean getVersionCode(int whatever) {
        return true;
    }

    @JavascriptInterface
    public String getUUID() {
        // Read straight from host, so this needs a bridge built with a PresenterView.
        return host.getUuid();
    }

    @JavascriptInterface
    public int getVersionCode() {
        // cacheHost takes priority: a bridge from the second constructor answers from it and never
        // reads host.
        return cacheHost != null ? cacheHost.getCode() : host.getVersionCode();
    }

    @JavascriptInterface
    public void showLoading() {
        // This and the loading, availability, index and abort calls below forward without any
        // checks.
        host.showLoading();
    }

    @JavascriptInterface
    public void hideLoading() {
        host.hideLoading();
    }

    @JavascriptInterface
    public void reportJSFunctionAvailability(
            boolean isCustomSigUiAvailable,
            boolean isVideoSupported) {
        host.reportJsFunctionAvailability(isCustomSigUiAvailable, isVideoSupported);
    }

    @JavascriptInterface
    public void buildIndexInfo(String indexJSON) {
        host.buildIndexInfo(indexJSON);
    }

    @JavascriptInterface
    public void abortSurvey() {
        host.abortSurvey();
    }

    /**
     * While a survey is being cached, the schema goes to the caching controller on the main
     * thread. Otherwise this, like the two entries after it, does nothing.
     */
    @JavascriptInterface
    public void publishSurveyIDANDSchema(
            String surveyID,
            String keychainID,
            String schemaJSON) {
        if (cacheHost != null) {
            // Only schemaJSON reaches the listener, posted to the main looper like the video URL.
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> cacheHost.onSchemaUrl(schemaJSON));
        }
    }

    @JavascriptInterface
    public void resolveUserLocation(String latitude, String longitude) {
        // NOOP
    }

    @JavascriptInterface
    public void requestGoogleEmail(String label) {
        // NOOP
    }
}
