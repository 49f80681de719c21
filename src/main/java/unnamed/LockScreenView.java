package unnamed;

/**
 * The kiosk lock screen as LockScreenPresenter drives it: the counts, closing once the survey is
 * unlocked, and the refusal to start a survey with unsynced responses.
 */
public interface LockScreenView {

  void showCounts(int complete, int total, int synced, int sizeKb);

  void close();

  void showUnsyncedSurveyError();

}
