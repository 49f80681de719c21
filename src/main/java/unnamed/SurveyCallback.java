package unnamed;

/**
 * Result of SurveyApi.fetchSurveyAsync: the survey's properties as JSON text, or onError.
 */
public interface SurveyCallback {

    void onSuccess(String json);

    void onError();
}
