package unnamed;

import java.io.File;

/**
 * The survey server's API as SurveyApi offers it: JSON-RPC checks (user, password, survey id) and
 * the FTP upload. requestSurvey and verifyCredentials are callers' names for
 * fetchSurveyPropertiesAsync, uploadTestFile for uploadFileAsync.
 */
public interface CredentialChecker {

    void fetchSurveyPropertiesAsync(int sid, String rpcUrl, String username, String password, boolean bypassSslError, ResolveCallback callback);

    void uploadFileAsync(String sid, String host, String username, String password, boolean ftps, boolean protectData, File file, ActivationListener listener);

    void fetchSurveyAsync(Survey survey, SurveyCallback callback);

    void addResponseAsync(int sid, String rpcUrl, String username, String password, boolean bypassSslError, ResolveCallback callback);

    default void requestSurvey(int sid, String rpcUrl, String username, String password, boolean bypassSslError, ResolveCallback callback) {
        fetchSurveyPropertiesAsync(sid, rpcUrl, username, password, bypassSslError, callback);
    }

    default void verifyCredentials(int sid, String rpcUrl, String username, String password, boolean bypassSslError, ResolveCallback callback) {
        fetchSurveyPropertiesAsync(sid, rpcUrl, username, password, bypassSslError, callback);
    }

    default void uploadTestFile(String sid, String host, String username, String password, boolean ftps, boolean protectData, File file, ActivationListener listener) {
        uploadFileAsync(sid, host, username, password, ftps, protectData, file, listener);
    }
}
