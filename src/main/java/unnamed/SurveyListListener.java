package unnamed;

import android.content.Intent;
import android.os.Bundle;

/**
 * One name, two uses: the main screen's side of the survey list controller (MainActivity's
 * callbacks) and the list's own refresh calls (SurveyListAdapter). Every member is a default, so
 * each implementer overrides only its own.
 */
public interface SurveyListListener {
    default void refreshSurveys() {
    }

    default void updateSurvey(Survey survey) {
    }

    default void hideProgress() {
    }

    default void showMessage(String message) {
    }

    default void sendEmail(Intent intent) {
    }

    default void cacheSurvey(Bundle extras) {
    }

    default void setAddSurveyVisible(boolean visible) {
    }

    default void showLockScreen(Bundle extras) {
    }

    default void showLongToast(String message) {
    }

    default void showProgress(int messageResId) {
    }

    default void showRefreshMessage(String message) {
    }

    default void showToast(int messageResId) {
    }

    default void shareSurvey(String filePath) {
    }

    default void clearIntentExtras() {
    }
}
