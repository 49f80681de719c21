package unnamed;

/**
 * Reads a survey's page (importSurvey) and stores the survey (addSurvey).
 */
public interface SurveySaver {

    boolean addSurvey(Survey survey);

    void importSurvey(String surveyUrl, Boolean bypassSslError, RequestCallback callback);
}
