/*
 * Declares the presenter for the survey lock dialog. initViews fits the widgets to the survey's
 * current lock state, start and stop bracket the dialog's active life, and submit checks the
 * entered values, then either ends the dialog with a result or shows an error.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

/** Drives the dialog that locks, limits or unlocks one survey (SetupSurveyLockActivity). */
public interface SurveyLockPresenter {

    void initViews(TextView instruction, EditText password, EditText confirm, CheckBox lockExit,
                   boolean fromLicenceUpdate, CheckBox hideStats, CheckBox overwriteLabel, EditText labelInput);

    void start();

    void stop();

    void submit(boolean fromNav, String password, String confirm, boolean lockExit, boolean hideStats,
                boolean overwriteLabel, String label);
}
