package unnamed;

import android.net.Uri;

/**
 * The main screen's survey list: the survey actions take the survey they act on.
 */
public interface ItemActions {

    void onStart();

    void onStop();

    void reloadSurveys();

    void onFinish();

    boolean deleteSurvey(Survey survey);
    void updateSurvey(Survey survey);

    void remove(Survey survey);
    void openSyncOptions(Survey survey);
    void pause(Survey survey);

    void exportResponses(Uri tree, Survey survey);

    boolean clearResponses(Survey survey);
    boolean isWelcomeShown();
}
