/*
 * Declares the callbacks that a survey list row raises: one per row button with the row's survey,
 * plus onSelected with a list position. SurveyListController implements them and hands itself to
 * the adapter.
 */
package unnamed;

/** The survey list's row buttons. */
public interface SurveyCallbacks {
    void onSave(Survey survey);

    void onRefresh(Survey survey);

    void onRun(Survey survey);

    void onMail(Survey survey);

    void onClear(Survey survey);

    void onDelete(Survey survey);

    void onLock(Survey survey);

    void onSync(Survey survey);

    void onError(Survey survey);

    void onExport(Survey survey);

    void onShare(Survey survey);

    void onViewResponses(Survey survey);

    void onPreferences(Survey survey);

    void onSelected(int position);
}
