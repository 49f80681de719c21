package unnamed;

/**
 * Result of SurveyApi.uploadFileAsync, one method per result code: 0 onSessionFailed (no connection
 * or reply), 1 onLoginFailed, 2 onUploadFailed (directory or store), 3 onUploadSucceeded.
 * SyncPresenter answers them as showWrongHostError, showWrongCredentialsError,
 * showNoAuthorityError and onFtpCredentialsVerified.
 */
public interface ActivationListener {

    void showWrongHostError();

    void showWrongCredentialsError();

    void showNoAuthorityError();

    void onFtpCredentialsVerified();

    default void onSessionFailed() {
        showWrongHostError();
    }

    default void onLoginFailed() {
        showWrongCredentialsError();
    }

    default void onUploadFailed() {
        showNoAuthorityError();
    }

    default void onUploadSucceeded() {
        onFtpCredentialsVerified();
    }
}
