/*
 * Drives the sync settings screen for one survey. It reads and writes sync state through
 * SurveyStore, shows results on SyncOptionsView, and passes itself as the callback to SurveyApi
 * for credential checks and FTP test uploads. verifyFtpCredentials stores the entered credentials
 * in fields, and the callback methods update the view and set credentialsVerified.
 * onActivationToggled writes those stored values to the store only when that flag is set, then
 * clears it. Several methods first reload survey from the store, replacing the shared field so
 * later calls see fresh data.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import java.io.File;
import java.util.Collections;

public class SyncPresenter implements SyncListener, ResolveCallback, ActivationListener {

    public final Context context;
    public final SurveyStore repository;
    public Survey survey;
    public final SyncOptionsView view;
    public SyncNotifier notifier;
    public File cacheDir;
    public String username;
    public String password;
    public String ftpUsername;
    public String ftpPassword;
    public String ftpHost;
    public boolean ftps;
    public boolean privateData;
    /**
     * Set by startFtpTest or onFtpCredentialsVerified and cleared at the end of every
     * onActivationToggled, so each activation needs a verification made since the previous toggle.
     */
    public boolean credentialsVerified = false;

    public SyncPresenter(Context context, SyncOptionsView view, Survey survey, SurveyStore repository) {
        this.view = view;
        this.repository = repository;
        this.survey = survey;
        this.context = context;
        this.notifier = new SyncNotifier(context);
    }

    @Override
    public void clearNotifications() {
        notifier.cancelAll();
    }

    @Override
    public void notifySurvey() {
        notifier.notifySurveys(Collections.singletonList(survey));
    }

    /**
     * Any code other than 0, 1 or 2 is ignored, and the progress indicator is left as it is.
     */
    @Override
    public void handleErrorCode(int code, String errorMessage) {
        // 0: the RPC endpoint did not answer; 1 and 2 come with their own message
        if (code == 0) {
            showRpcNotRespondingError();
        } else if (code == 1 || code == 2) {
            showError(errorMessage);
        }
    }

    @Override
    public boolean refreshSurvey(Context context) {
        // Replaces the held survey with the reloaded one, so the returned flag and all later calls
        // use the stored data.
        survey = repository.reload(survey);
        return survey.isFtpEnabled();
    }

    @Override
    public void sync(Context context) {
        // Responses are counted before the limit check, so the count query runs even when the
        // limit message is shown.
        int responses = repository.countAllResponses(survey);
        // The limit check runs first, so a survey over the limit reports that even with no
        // responses.
        if (exceedsSyncLimit(survey)) {
            view.showMessage(StringResources.sync_limit_exceeded);
        } else if (responses == 0) {
            view.showMessage(StringResources.sync_no_responses);
        } else {
            Bundle bundle = new Bundle();
            // The sync receives only the survey id, under the key surveyId.
            bundle.putLong("surveyId", survey.getId());
            view.startSync(bundle);
        }
    }

    @Override
    public void populateView(Context context) {
        survey = repository.reload(survey);
        view.showSyncLog(survey.isSyncError(), survey.getSyncLog());
        view.setSyncChecked(survey.isSyncActive());
        view.setPinnedChecked(survey.isPinned());
        view.setSyncOptionsVisible(survey.isSyncActive());
        // The pinned hint is the inverse of the pinned switch: it is shown only while the survey
        // is not pinned.
        view.setPinnedHintVisible(!survey.isPinned());
    }

    @Override
    public void startFtpTest() {
        view.hideProgress();
        // Without FTP, verification counts as complete as soon as this method runs, and no upload
        // is made.
        if (survey.isFtpEnabled()) {
            testFtpConnection();
        } else {
            credentialsVerified = true;
            view.setSyncChecked(true);
            view.setCredentialsVisible(false);
        }
    }

    @Override
    public void verifyFtpCredentials(Context context, String username, String password, String ftpHost, String ftpUsername, String ftpPassword, boolean ftps, boolean privateData) {
        view.showProgress(StringResources.sync_verifying_rpc_credentials);
        this.username = username;
        this.password = password;
        // The FTP values and the cache directory are stored only for FTP-enabled surveys;
        // otherwise any earlier values on this presenter are kept.
        if (survey.isFtpEnabled()) {
            this.ftpUsername = ftpUsername;
            this.ftpPassword = ftpPassword;
            this.ftpHost = ftpHost;
            this.ftps = ftps;
            this.privateData = privateData;
            this.cacheDir = context.getCacheDir();
        }
        // The remote id is parsed as an int here, so a non-numeric id throws NumberFormatException
        // before any request is made; testFtpConnection passes the same id as a string.
        new SurveyApi().verifyCredentials(Integer.parseInt(survey.getRemoteId()), survey.getServerUrl(), username, password, survey.isBypassSslError(), this);
    }

    @Override
    public void onFtpCredentialsVerified() {
        view.hideProgress();
        credentialsVerified = true;
        view.setSyncChecked(true);
        view.setCredentialsVisible(false);
        view.showMessage(StringResources.sync_wrong_ftp_credentials_verified);
    }

    @Override
    public void onActivationToggled(Context context, boolean isActive) {
        survey = repository.reload(survey);
        // Turning sync off also stores sync as switched off.
        if (!isActive) {
            view.setSyncChecked(false);
            repository.setSyncEnabled(survey, false);
            view.setSyncOptionsVisible(false);
        } else if (survey.isSyncActive()) {
            view.setSyncOptionsVisible(true);
        } else if (survey.isExample()) {
            view.setSyncChecked(false);
            view.setSyncOptionsVisible(false);
            view.showWarning(StringResources.sync_example_survey);
        } else if (exceedsSyncLimit(survey)) {
            view.setSyncChecked(false);
            view.setSyncOptionsVisible(false);
            view.showWarning(StringResources.sync_limit_exceeded);
        } else if (!credentialsVerified) {
            view.setSyncChecked(false);
            view.setSyncOptionsVisible(false);
            view.setCredentialsVisible(true);
            view.showMessage(StringResources.sync_lets_verify_credentials);
        } else {
            // Persists the values captured by verifyFtpCredentials. The FTP host, username,
            // password and the FTPS and private data flags are null or false if no FTP-enabled
            // verification ran on this presenter.
            repository.setSyncEnabled(survey, true);
            view.setSyncOptionsVisible(true);
            repository.saveSyncResult(survey, false, "", null);
            repository.setAdminCredentials(survey, username, password);
            repository.saveDetails(survey, ftpHost, ftpUsername, ftpPassword, ftps);
            repository.setPrivateDataConnection(survey, privateData);
            view.showMessage(StringResources.sync_activated);
        }
        // Runs on every path, the successful one included, so a second activation needs a new
        // verification.
        credentialsVerified = false;
    }

    @Override
    public void showNoAuthorityError() {
        view.hideProgress();
        view.showErrorDialog(context.getString(StringResources.sync_wrong_ftp_credentials_no_authority));
    }

    @Override
    public void showWrongCredentialsError() {
        view.hideProgress();
        view.showErrorDialog(context.getString(StringResources.sync_wrong_ftp_credentials));
    }

    @Override
    public void setActive(Context context, boolean isActive) {
        repository.setAutoSync(survey, isActive);
    }

    @Override
    public void showWrongHostError() {
        view.hideProgress();
        view.showErrorDialog(context.getString(StringResources.sync_wrong_host));
    }

    public final boolean exceedsSyncLimit(Survey survey) {
        // Creates a new SyncLimiter on every call and hands it this presenter's notifier.
        return !new SyncLimiter().isWithinLimit(survey, notifier);
    }

    public final void showError(String msg) {
        view.hideProgress();
        view.showErrorDialog(msg);
    }

    public final void showRpcNotRespondingError() {
        view.hideProgress();
        view.showErrorDialog(context.getString(StringResources.sync_wrong_rpc_not_responding));
    }

    // Uploads a timestamped test file to check the FTP settings
    public final void testFtpConnection() {
        CredentialChecker checker = new SurveyApi();
        // The file text and the file name each read the current time in milliseconds separately,
        // giving a name of the form millis.txt; the file goes into cacheDir, which
        // verifyFtpCredentials sets only for FTP-enabled surveys.
        File f = FileUtils.writeTempFile("testing FTP Connection @ " + System.currentTimeMillis(), System.currentTimeMillis() + ".txt", cacheDir);
        // If no file was written, nothing is uploaded and no progress is shown, because
        // startFtpTest has already hidden it.
        if (f != null) {
            view.showProgress(StringResources.sync_verifying_rpc_credentials);
            checker.uploadTestFile(survey.getRemoteId(), ftpHost, ftpUsername, ftpPassword, ftps, privateData, f, this);
        }
    }
}
