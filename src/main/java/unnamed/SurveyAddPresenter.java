/*
 * Drives adding a survey, either from a scanned code or from credentials the user types. Scanned
 * text is first tried as a survey URL configuration; failing that, it is parsed as query
 * parameters that fill the form. setCredentials then validates the input and starts importSurvey,
 * which answers through onSurveyResolved, onFailure or onRemoteError. On resolution the RPC URL,
 * survey id and title are stored, and if both credentials are present the survey is requested with
 * them. submit combines fields set by setCredentials and onSurveyResolved, rejects duplicates, and
 * otherwise passes the survey to the importer.
 */
package unnamed;

import android.content.Context;

import java.util.Map;

import org.apache.commons.validator.routines.UrlValidator;

/*
 * Presenter that encapsulates the logic of a survey add action.
 */
public class SurveyAddPresenter implements QrScanCallback, ResolveCallback, RequestCallback {

    public final SurveyView view;
    public final RecordDao surveyStore;
    public final SurveySaver store;
    public final Context context;
    public String url;
    public String adminUsername;
    public String adminPassword;
    public Boolean bypassSslError;
    /**
     * Set only by onSurveyResolved, so it stays null until a survey has been resolved; submit
     * reads it.
     */
    public String surveyId;
    public String surveyTitle;
    public String rpcUrl;

    public SurveyAddPresenter(SurveyView view, Context context, RecordDao surveyStore) {
        this.view = view;
        this.surveyStore = surveyStore;
        this.context = context;
        // The importer gets the same RecordDao that submit uses for its duplicate check.
        this.store = new SurveyImporter(surveyStore, context);
    }

    @Override
    public void onScanned(String scannedData) {
        try {
            // A configuration that yields a Survey is shown directly; a null result or any
            // exception falls back to parseAndAdd with the same text.
            SurveyUrlConfig surveyData = new SurveyUrlConfig(scannedData);
            Survey surveyProperties = surveyData.toSurvey();
            if (surveyProperties == null) {
                this.parseAndAdd(scannedData);
            } else {
                this.view.showSurvey(surveyProperties);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            this.parseAndAdd(scannedData);
        }

    }

    @Override
    public void setCredentials(String url, String adminUsername, String adminPassword, Boolean ignoreSslErrors) {
        this.bypassSslError = ignoreSslErrors;
        this.adminUsername = adminUsername;
        this.adminPassword = adminPassword;
        this.url = url;
        this.validateInput();
    }

    @Override
    public void onRemoteError(int errorCode, String errorMessage) {
        // 0 means no response; 1 and 2 carry an error message
        if (errorCode == 0) {
            this.showNoResponseError();
        } else if (errorCode == 1 || errorCode == 2) {
            this.showErrorMessage(errorMessage);
        }
    }

    private void showErrorMessage(String errorMessage) {
        this.view.hideProgress();
        // The same message appears under both credential fields.
        this.view.showUsernameError(errorMessage);
        this.view.showPasswordError(errorMessage);
    }

    private void showNoResponseError() {
        this.view.hideProgress();
        this.view.showError(StringResources.err_code_add_survey_rpc_no_response);
    }

    @Override
    public void onSurveyResolved(String rpcUrl, String sid, String title) {
        this.view.hideProgress();
        this.surveyId = sid;
        this.surveyTitle = title;
        this.rpcUrl = rpcUrl;

        this.view.showSurveyInfo(rpcUrl, sid, title);

        // Login is attempted only when both username and password are non-empty; otherwise only
        // the resolved information is shown.
        if (this.adminUsername != null && this.adminUsername.length() > 0
                && this.adminPassword != null && this.adminPassword.length() > 0) {
            this.view.showLoginProgress();
            SurveyApi surveyApi = new SurveyApi();
            // sid must be numeric, since Integer.parseInt throws NumberFormatException otherwise
            // and nothing here catches it.
            surveyApi.requestSurvey(Integer.parseInt(sid), rpcUrl, this.adminUsername, this.adminPassword, bypassSslError, this);
        }
    }

    @Override
    public void onFailure(int stringCode) {
        this.view.showUrlError(stringCode);
        this.view.hideProgress();
        // For these two codes, a warning with the entered URL and the message text is shown on top
        // of the URL error.
        if (stringCode == StringResources.err_code_add_survey_unreachable_url
                || stringCode == StringResources.err_code_add_survey_not_limesurvey) {
            String message = this.context.getString(stringCode);
            this.view.showUrlWarning(this.url, message);
        }
    }

    public final void parseAndAdd(String content) {
        try {
            // The expected keys are SID, url, bypassSSLError, adminUsername and adminPassword; a
            // missing key yields null for that value.
            Map<String, String> params = TextHelper.parseQueryParams(content);
            String id = params.get("SID");
            String surveyUrl = params.get("url");
            String vBypassSsl = params.get("bypassSSLError");
            // Boolean.parseBoolean returns true only for "true" in any letter case, so a missing
            // or different value means false.
            Boolean bypassSsl = Boolean.parseBoolean(vBypassSsl);
            String encAdminPass = params.get("adminPassword");
            String adminUsername = params.get("adminUsername");
            // The password used is the result of passing the adminPassword value and the SID to
            // extractPayload, not the raw parameter.
            String adminPass = TextHelper.extractPayload(encAdminPass, id);
            this.view.fillForm(surveyUrl, adminUsername, adminPass, bypassSsl);
            this.setCredentials(surveyUrl, adminUsername, adminPass, bypassSsl);
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any exception during parsing, including one from extractPayload, reports the whole
            // scanned text as an invalid code.
            this.view.showInvalidCode(content);
        }

    }

    @Override
    public void submit() {
        this.view.hideProgress();

        // Builds a Survey from the current fields; a match shows the duplicate message and nothing
        // is saved.
        if (this.surveyStore.surveyExists(new Survey(this.surveyTitle, this.adminUsername, this.adminPassword, this.surveyId, this.url, this.rpcUrl, this.bypassSslError), true)) {
            this.view.showDuplicateError(this.context.getString(StringResources.err_code_add_survey_duplicate_properties));
        } else {
            Survey surveyProperties = (new Survey(this.surveyTitle, this.adminUsername, this.adminPassword, this.surveyId, this.url, this.rpcUrl, this.bypassSslError));

            // The boolean from addSurvey chooses between the added and failed callbacks.
            if (this.store.addSurvey(surveyProperties)) {
                this.view.onSurveyAdded();
            } else {
                this.view.onSurveyAddFailed();
            }
        }
    }

    public final void validateInput() {
        // Fields are checked in the order url, username, password, and only the first empty one is
        // reported. The URL error passes a resource id, while the other two pass resolved text.
        if (this.url == null || this.url.length() == 0) {
            this.view.showUrlError(StringResources.add_survey_all_fields_required);
        } else if (this.adminUsername == null || this.adminUsername.length() == 0) {
            this.view.showUsernameError(this.context.getString(StringResources.add_survey_all_fields_required));
        } else if (this.adminPassword == null || this.adminPassword.length() == 0) {
            this.view.showPasswordError(this.context.getString(StringResources.add_survey_all_fields_required));
        } else {
            String httpUrl = "http://" + this.url;
            String[] schemes = {"http", "https"};
            UrlValidator urlValidator = new UrlValidator(schemes, 1L);
            if (!urlValidator.isValid(this.url)) {
                if (urlValidator.isValid(httpUrl)) {
                    this.url = httpUrl;
                    this.view.showProgress();
                    this.store.importSurvey(this.url, this.bypassSslError, this);
                } else {
                    // When neither form validates, no import is started and progress is never
                    // shown.
                    this.view.showUrlError(StringResources.add_survey_invalid_url);
                }
            } else {
                this.view.showProgress();
                this.store.importSurvey(this.url, this.bypassSslError, this);
            }
        }

    }

}
