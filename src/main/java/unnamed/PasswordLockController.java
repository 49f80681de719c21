/*
 * Drives a password lock screen. The constructor shows the locked state when AppPreferences says
 * the app is locked. When locked, submitPassword unlocks only on the stored password; when
 * unlocked, it stores a new password and seven feature switches. Attempts against the lock always
 * end with view.close. A new password that is too short or does not match its confirmation only
 * calls showError and saves nothing.
 */
package unnamed;

import android.content.Context;

public class PasswordLockController implements PasswordLockPresenter {
    public final PasswordLockView view;
    public final AppPreferences settings;

    public PasswordLockController(PasswordLockView view, AppPreferences appPreferences) {
        this.view = view;
        this.settings = appPreferences;

        if (appPreferences.isAppLocked()) {
            view.showLockedState();
        }
    }

    @Override
    public void submitPassword(Context context,
                               String password,
                               String confirmPassword,
                               boolean refreshSettings,
                               boolean syncLog,
                               boolean viewIncomplete,
                               boolean viewPrevious,
                               boolean viewResponses,
                               boolean editResponses,
                               boolean lockSurvey) {
        if (settings.isAppLocked()) {
            // Uses an exact, case-sensitive match against the stored pass; confirmPassword and the
            // seven switches are ignored on this path.
            if (password.equals(settings.getAppLockPass())) {
                //set status to unlocked
                settings.setAppLocked(false);
                // close current screen
                view.close();
            } else {
                // show error message and close
                view.showMessage(StringResources.lock_app_wrong_password);
                // A wrong password changes no setting, so the app stays locked after the screen
                // closes.
                view.close();
            }
        } else {
            // check min length
            if (password.length() < 6) {
                // Length is checked before matching, so a 5-character password gets the
                // minimum-length error even if confirmPassword differs; 6 characters passes this
                // check.
                view.showError(StringResources.lock_app_password_min);
            } else if (!password.equals(confirmPassword)) {
                view.showError(StringResources.lock_app_password_unmatching);
            } else {
                // The password is saved before the locked flag is set, and the seven switches are
                // saved after it, each taken straight from its argument.
                settings.setAppLockPass(password);
                //save the selections
                settings.setAppLocked(true);
                settings.setRefreshEnabled(refreshSettings);
                settings.setSyncLogEnabled(syncLog);
                settings.setIncompleteEnabled(viewIncomplete);
                settings.setPrevEnabled(viewPrevious);
                settings.setViewResponsesEnabled(viewResponses);
                settings.setEditResponsesEnabled(editResponses);
                settings.setLockSurveyEnabled(lockSurvey);

                view.close();
            }
        }
    }
}
