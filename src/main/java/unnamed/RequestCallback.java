package unnamed;

/**
 * Result of SurveySaver.importSurvey: the survey page's RPC URL, survey id and title, or the string
 * resource of the error. SurveyImporter calls onSuccess/onError; SurveyAddPresenter answers as
 * onSurveyResolved/onFailure.
 */
public interface RequestCallback {

    void onSurveyResolved(String rpcUrl, String sid, String title);

    void onFailure(int stringResId);

    default void onSuccess(String rpcUrl, String sid, String title) {
        onSurveyResolved(rpcUrl, sid, title);
    }

    default void onError(int stringResId) {
        onFailure(stringResId);
    }
}
