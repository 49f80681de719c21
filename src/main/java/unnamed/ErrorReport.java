package unnamed;

import org.json.JSONObject;

/** A survey's stored caching and sync errors, re-read from the store on each call. */
public class ErrorReport {
    public final Survey survey;
    public final SurveyStore store;

    public ErrorReport(Survey survey, SurveyStore store) {
        this.survey = survey;
        this.store = store;
    }

    private Survey current() {
        Survey fresh = store.findById(survey.getId());
        return fresh != null ? fresh : survey;
    }

    public boolean hasNoErrors() {
        Survey s = current();
        return s.isCachingSuccessful() && s.isLimesurveyPropSuccessful() && !s.isSyncError();
    }

    /** The failure diagnostics followed by the caching log. */
    public String getMessageLog() {
        Survey s = current();
        if (s.getCachingFailureDiagnostics() == null && s.getCachingLog() == null) {
            return null;
        }
        return (s.getCachingFailureDiagnostics() == null ? "" : s.getCachingFailureDiagnostics() + "\n")
                + (s.getCachingLog() == null ? "" : s.getCachingLog());
    }

    public String getSyncLog() {
        return current().getSyncLog();
    }

    public String getPossiblyWrongProperties() {
        return properties(true);
    }

    public String getPossiblyCorrectProperties() {
        return properties(false);
    }

    private String properties(boolean wrong) {
        try {
            return ResourceManagerImpl.listProperties(new JSONObject(current().getLimesurveyProperties()), wrong);
        } catch (Exception e) {
            return null;
        }
    }
}
