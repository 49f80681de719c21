package unnamed;

/** Drives the kiosk lock screen of one locked survey. */
public interface LockScreenPresenter {

    void start();

    void stop();

    void refresh();

    void onSurveyUpdated();

    boolean canTakeSurvey();
}
