package unnamed;

/**
 * Survey attributes asked for in get_survey_properties (LimeSurvey RemoteControl).
 */
public final class SurveyPropertyNames {

    public static final String[] NAMES = {"sid", "active", "language", "additional_languages",
            "expires", "startdate", "anonymized", "datestamp", "format"};
}
