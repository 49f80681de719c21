package unnamed;

import android.content.Context;

/**
 * Locks or unlocks the app with a password and the seven lock options. SetupAppLockActivity calls
 * submit; PasswordLockController implements it as submitPassword.
 */
public interface AppLockPresenter {

    void submitPassword(Context context, String password, String confirmPassword, boolean refreshSettings,
                        boolean syncLog, boolean viewIncomplete, boolean viewPrevious, boolean viewResponses,
                        boolean editResponses, boolean lockSurvey);

    default void submit(Context context, String password, String confirmPassword, boolean refreshSettings,
                        boolean syncLog, boolean viewIncomplete, boolean viewPrevious, boolean viewResponses,
                        boolean editResponses, boolean lockSurvey) {
        submitPassword(context, password, confirmPassword, refreshSettings, syncLog, viewIncomplete,
                viewPrevious, viewResponses, editResponses, lockSurvey);
    }
}
