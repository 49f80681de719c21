package unnamed;

/**
 * The kiosk lock screen as LockScreenPresenter drives it: the counts, closing once the survey is
 * unlocked, and the refusal to start a survey with unsynced responses.
 */
public interface Layouter {

  void setBounds(int left, int top, int right, int bottom);

  void close();

  void showUnsyncedSurveyError();

}
