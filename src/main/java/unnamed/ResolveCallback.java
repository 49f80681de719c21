package unnamed;

/**
 * Result of a SurveyApi JSON-RPC check: onSuccess, or onError with code 0 (no answer, message is
 * the endpoint), 1 (login refused) or 2 (survey refused) and the server's message. Implementers
 * answer under their own names: SurveyAddPresenter submit/onRemoteError, SyncPresenter
 * startFtpTest/handleErrorCode.
 */
public interface ResolveCallback {

    default void onSuccess() {
        submit();
    }

    default void onError(int code, String message) {
        onRemoteError(code, message);
    }

    default void submit() {
        startFtpTest();
    }

    default void onRemoteError(int code, String message) {
        handleErrorCode(code, message);
    }

    default void startFtpTest() {
    }

    default void handleErrorCode(int code, String message) {
    }
}
