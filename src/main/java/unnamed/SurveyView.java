/*
 * Two sets of names for the add-survey screen: the abstract methods the screen implements, and
 * default methods that only forward each call to one of them. A caller may use either name with
 * the same effect.
 */
package unnamed;

/**
 * The add-survey screen as SurveyAddPresenter drives it. AddSurveyActivity implements the abstract
 * methods; the defaults are the presenter's names for the same steps.
 */
public interface SurveyView {

    void showVerifyingUrlProgress();

    void showVerifyingRpcProgress();

    void hideProgress();

    void showUrlError(int resourceId);

    void showAdminError(String message);

    void showPasswordError(String message);

    void showRpcUrlError(int resourceId);

    void showError(String message);

    void showUrl(String url, String error);

    void showRpcDetails(String rpcUrl, String sid, String surveyName);

    void fillSurveyFields(String url, String admin, String password, Boolean bypassSsl);

    void showInvalidQrContent(String content);

    void openImportedSurvey(Survey survey);

    void onSurveyAdded();

    void onSurveyNotAdded();

    /**
     * General progress maps to the URL-verifying progress, and login progress (below) to the
     * RPC-verifying one.
     */
    default void showProgress() {
        showVerifyingUrlProgress();
    }

    default void showLoginProgress() {
        showVerifyingRpcProgress();
    }

    default void showUsernameError(String message) {
        showAdminError(message);
    }

    /**
     * This overloads showError(String) but forwards to showRpcUrlError, not to the String version.
     * The argument's type, int or String, picks which one runs.
     */
    default void showError(int resourceId) {
        showRpcUrlError(resourceId);
    }

    /**
     * This reaches the screen's general showError(String), so a duplicate looks like any other
     * text error.
     */
    default void showDuplicateError(String message) {
        showError(message);
    }

    default void showUrlWarning(String url, String message) {
        showUrl(url, message);
    }

    default void showSurveyInfo(String rpcUrl, String sid, String surveyName) {
        showRpcDetails(rpcUrl, sid, surveyName);
    }

    /**
     * The arguments pass through unchanged; bypassSsl is a Boolean object, so null reaches the
     * screen as it is.
     */
    default void fillForm(String url, String admin, String password, Boolean bypassSsl) {
        fillSurveyFields(url, admin, password, bypassSsl);
    }

    default void showInvalidCode(String content) {
        showInvalidQrContent(content);
    }

    default void showSurvey(Survey survey) {
        openImportedSurvey(survey);
    }

    /**
     * Same step as onSurveyNotAdded under the presenter's name.
     */
    default void onSurveyAddFailed() {
        onSurveyNotAdded();
    }
}
