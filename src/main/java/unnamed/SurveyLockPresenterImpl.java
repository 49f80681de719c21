/*
 * Before acting, initViews and submit each re-read the survey through resolveSurvey, so the branch
 * taken follows the stored lock state rather than the object passed in. initViews has to run
 * before submit, because it sets the limited flag that submit checks before any password rule.
 * start registers this single survey with the SyncNotifier, and stop releases it.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Collections;

/**
 * Survey lock dialog. Not locked: the password, its confirmation and the kiosk options (kept in
 * AppPreferences); a survey over the free sync limit is in the limit state and is not locked.
 * Locked: the password alone, which unlocks the survey, or from a running survey (fromNav) answers
 * the exit check with "password_correct".
 */
public class SurveyLockPresenterImpl implements SurveyLockPresenter {

    /**
     * A new lock needs at least six characters, so "abc12" is refused. Unlocking compares against
     * the stored password with no length check.
     */
    public static final int MIN_PASSWORD_LENGTH = 6;

    public final ViewController view;
    public final RecordDao surveyStore;
    public final AppPreferences preferences;
    public final SyncNotifier notifier;
    public Survey survey;
    /**
     * Only initViews sets this, and submit reads it, so a submit without an earlier initViews sees
     * false.
     */
    public boolean limited;

    public SurveyLockPresenterImpl(Context context, Survey survey, ViewController view, RecordDao surveyStore,
                                   AppPreferences preferences) {
        this.survey = survey;
        this.view = view;
        this.surveyStore = surveyStore;
        this.preferences = preferences;
        this.notifier = new SyncNotifier(context);
    }

    @Override
    public void initViews(TextView instruction, EditText password, EditText confirm, CheckBox lockExit,
                          boolean fromLicenceUpdate, CheckBox hideStats, CheckBox overwriteLabel, EditText labelInput) {
        // The stored version replaces the one the dialog was opened with before the lock state is
        // tested.
        survey = surveyStore.resolveSurvey(survey);
        if (survey.isLocked()) {
            instruction.setText(StringResources.lock_survey_enter_password);
            view.hideView(confirm);
            view.hideView(lockExit);
            view.hideView(hideStats);
            view.hideView(overwriteLabel);
            view.hideView(labelInput);
            view.showUnlockButton();
            return;
        }
        // With fromLicenceUpdate, the kiosk options are not reloaded from preferences, and the
        // widgets keep whatever they already show.
        if (!fromLicenceUpdate) {
            lockExit.setChecked(preferences.isExitLocked());
            hideStats.setChecked(preferences.isLockStatsHidden());
            overwriteLabel.setChecked(preferences.isOverwriteStartSurvey());
            labelInput.setText(preferences.getStartSurveyLabel());
            // The start-survey label input is visible only while the overwrite option is stored as
            // on.
            if (preferences.isOverwriteStartSurvey()) {
                view.showView(labelInput);
            } else {
                view.hideView(labelInput);
            }
        }
        // A new SyncLimiter checks the survey against the notifier. Outside the limit, the dialog
        // offers only the limit button, and submit refuses to set a lock.
        limited = !new SyncLimiter().isWithinLimit(survey, notifier);
        if (limited) {
            instruction.setText(StringResources.lock_survey_free_limit_exceeded);
            view.showLimitButton();
        } else {
            instruction.setText(StringResources.lock_survey_instruction);
            view.showLockButton();
        }
    }

    @Override
    public void start() {
        notifier.setSurveys(Collections.singletonList(survey));
    }

    @Override
    public void stop() {
        notifier.release();
    }

    @Override
    public void submit(boolean fromNav, String password, String confirm, boolean lockExit, boolean hideStats,
                       boolean overwriteLabel, String label) {
        survey = surveyStore.resolveSurvey(survey);
        if (survey.isLocked()) {
            // The entered text must equal the stored lock password exactly.
            if (!password.equals(survey.getLockPassword())) {
                view.showErrorMessage(StringResources.lock_survey_wrong_password);
            } else if (fromNav) {
                // From a running survey the lock stays in place. The caller only learns through
                // the password_correct extra that the password matched.
                view.finishWithResult(new Intent().putExtra("password_correct", true));
            } else {
                // Clearing the stored password to null is what unlocks the survey.
                surveyStore.setLockPassword(survey, null);
                view.finishWithResult(new Intent());
            }
        } else if (limited) {
            view.showErrorMessage(StringResources.lock_survey_free_limit_exceeded);
        } else if (password.length() < MIN_PASSWORD_LENGTH) {
            view.showErrorMessage(StringResources.lock_survey_password_min);
        } else if (!password.equals(confirm)) {
            view.showErrorMessage(StringResources.lock_survey_password_unmatching);
        } else {
            // Kiosk preferences are written before the password, and only once every check has
            // passed.
            preferences.setExitLocked(lockExit);
            preferences.setLockStatsHidden(hideStats);
            preferences.setOverwriteStartSurvey(overwriteLabel);
            preferences.setStartSurveyLabel(label);
            surveyStore.setLockPassword(survey, password);
            view.finishWithResult(new Intent());
        }
    }
}
