package unnamed;

/** Told the survey's stored state once a RecordDao update has been written. */
public interface RecordCallback {
    void onRecordSaved(Survey survey);
}
