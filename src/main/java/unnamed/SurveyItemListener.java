/*
 * Declares the screen-level actions for a survey row. SurveyListController forwards most row
 * buttons here only after its own app-lock checks, so the implementer sees only the taps those
 * checks let through.
 */
package unnamed;

/** What the main screen does for a survey row's actions. */
public interface SurveyItemListener {
    void onSync(Survey survey);

    void onOpenPreferences(Survey survey);

    void onViewResponses(Survey survey);

    void onOpenSurvey(Survey survey);

    void onDeleteSurvey(Survey survey);

    void onExportResponses(Survey survey);

    void onRemove(Survey survey);

    void onRetry(Survey survey);

    void onPauseSync(Survey survey);

    void onClearResponses(Survey survey);

    void onOpenSyncOptions(Survey survey);

    void onSetupLock(Survey survey);

    void onReadSyncLogs(Survey survey);

    void onViewError(Survey survey);

    /**
     * Gets the position from SurveyCallbacks.onSelected unchanged.
     */
    void onScrollTo(int position);
}
