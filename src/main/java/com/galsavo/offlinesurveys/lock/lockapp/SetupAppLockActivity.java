/*
 * Lets the user set an app-wide password and a set of option switches, and passes them to a
 * PasswordLockController built in onCreate with the app preferences and this activity as its view.
 * The AppLockView methods here are what that controller can call back: show an error under the
 * form, show a toast, turn the form into unlock mode, or end the screen. submit reads the two
 * password fields and seven switches at the moment of the tap and passes them unchecked, so all
 * validation lies with the controller. The view-responses switch gates the edit-responses switch.
 */
package com.galsavo.offlinesurveys.lock.lockapp;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.galsavo.offlinesurveys.OfflineSurveys;

import unnamed.PasswordLockController;
import unnamed.AppLockView;
import unnamed.AppLockPresenter;
import unnamed.ViewIds;
import unnamed.LayoutIds;
import unnamed.StringResources;

public class SetupAppLockActivity extends AppCompatActivity implements AppLockView {

    /**
     * Created in onCreate; submit hands every form value to it.
     */
    public AppLockPresenter presenter;

    /**
     * INVISIBLE rather than GONE keeps the error line's space, so the form does not shift when an
     * error appears or clears.
     */
    public final void hideErrorMessage() {
        TextView errorMessage = findViewById(ViewIds.error_message);
        errorMessage.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showMessage(int resId) {
        Toast.makeText(getApplicationContext(), resId, Toast.LENGTH_LONG).show();
    }

    @Override
    public void finishSetup() {
        finish();
    }

    @Override
    public void showError(int resId) {
        TextView errorMessage = findViewById(ViewIds.error_message);
        errorMessage.setText(resId);
        errorMessage.setVisibility(View.VISIBLE);
    }

    @Override
    public void showUnlockMode() {
        // Reuses the setup layout for unlocking: only the instruction and button text change, and
        // the confirm field, separator and every option switch are removed from the layout,
        // leaving the password field and submit button. submit still reads the hidden switches and
        // passes their current states.
        TextView lockAppInstruction = findViewById(ViewIds.instruction);
        lockAppInstruction.setText(StringResources.lock_app_unlock_instruction);
        TextView submitButton = findViewById(ViewIds.submit);
        submitButton.setText(StringResources.lock_app_unlock);

        // hide fields
        findViewById(ViewIds.password_instruction).setVisibility(View.GONE);
        findViewById(ViewIds.options_instruction).setVisibility(View.GONE);
        findViewById(ViewIds.confirm_password).setVisibility(View.GONE);
        findViewById(ViewIds.refresh_enabled).setVisibility(View.GONE);
        findViewById(ViewIds.separator).setVisibility(View.GONE);
        findViewById(ViewIds.lock_survey_enabled).setVisibility(View.GONE);
        findViewById(ViewIds.sync_logs_enabled).setVisibility(View.GONE);
        findViewById(ViewIds.incomplete_enabled).setVisibility(View.GONE);
        findViewById(ViewIds.prev_button_enabled).setVisibility(View.GONE);
        findViewById(ViewIds.edit_responses_enabled).setVisibility(View.GONE);
        findViewById(ViewIds.view_responses_enabled).setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_lock_app);

        presenter = new PasswordLockController(
                this,
                OfflineSurveys.getInstance().getAppComponent().getAppPreferences()
        );

        SwitchCompat viewOldResponsesSwitch =
                (SwitchCompat) findViewById(ViewIds.view_responses_enabled);
        final SwitchCompat editOldResponsesSwitch =
                (SwitchCompat) findViewById(ViewIds.edit_responses_enabled);
        // Stays disabled until the view-responses switch is turned on through the listener below;
        // the listener reacts only to changes, not to the starting state.
        editOldResponsesSwitch.setEnabled(false);

        // editing old responses is only possible while viewing them is enabled
        viewOldResponsesSwitch.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean enabled) {
                        if (enabled) {
                            editOldResponsesSwitch.setEnabled(true);
                        } else {
                            // Unchecking before disabling keeps a stale true from reaching submit:
                            // with view and edit both on, turning view off sends edit as false.
                            editOldResponsesSwitch.setChecked(false);
                            editOldResponsesSwitch.setEnabled(false);
                        }
                    }
                }
        );
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen without submitting anything.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Has the click-handler signature; the clicked view is not used.
     */
    public void submit(View view) {
        hideErrorMessage();
        EditText passwordInput =
                (EditText) findViewById(ViewIds.password);
        // The password is passed exactly as typed, with no trimming.
        String password = passwordInput.getText().toString();
        EditText confirmInput =
                (EditText) findViewById(ViewIds.confirm_password);
        String confirm = confirmInput.getText().toString();

        SwitchCompat refreshEnabledInput =
                (SwitchCompat) findViewById(ViewIds.refresh_enabled);
        boolean refreshEnabled = refreshEnabledInput.isChecked();

        SwitchCompat syncLogEnabledInput =
                (SwitchCompat) findViewById(ViewIds.sync_logs_enabled);
        boolean syncLogEnabled = syncLogEnabledInput.isChecked();

        SwitchCompat incompleteEnabledInput =
                (SwitchCompat) findViewById(ViewIds.incomplete_enabled);
        boolean incompleteEnabled = incompleteEnabledInput.isChecked();

        SwitchCompat prevButtonEnabledInput =
                (SwitchCompat) findViewById(ViewIds.prev_button_enabled);
        boolean prevButtonEnabled = prevButtonEnabledInput.isChecked();

        SwitchCompat viewOldResponsesEnabledInput =
                (SwitchCompat) findViewById(ViewIds.view_responses_enabled);
        boolean viewOldResponsesEnabled = viewOldResponsesEnabledInput.isChecked();

        SwitchCompat editOldResponsesEnabledInput =
                (SwitchCompat) findViewById(ViewIds.edit_responses_enabled);
        boolean editOldResponsesEnabled = editOldResponsesEnabledInput.isChecked();

        SwitchCompat surveyLockEnabledInput =
                (SwitchCompat) findViewById(ViewIds.lock_survey_enabled);
        boolean surveyLockEnabled = surveyLockEnabledInput.isChecked();

        // The application context is passed, not the activity, so the controller does not hold
        // this screen through it.
        presenter.submit(
                getApplicationContext(),
                password,
                confirm,
                refreshEnabled,
                syncLogEnabled,
                incompleteEnabled,
                prevButtonEnabled,
                viewOldResponsesEnabled,
                editOldResponsesEnabled,
                surveyLockEnabled
        );
    }
}
