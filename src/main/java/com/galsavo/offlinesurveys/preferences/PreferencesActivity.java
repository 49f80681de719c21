/*
 * Edits the per-survey settings of the survey whose id comes in the launching intent. onCreate
 * loads each switch and text field from RecordDao and then attaches listeners, so each switch
 * change is written at once through its on...Changed method. The three text fields are written
 * only by saveMessages, which runs on a back press and on the home button. The qbyq switch locks
 * the verify-mandatory switch while it is on. Restricted surveys have the fill-data and
 * keep-synced switches disabled and their explanations grayed.
 */
package com.galsavo.offlinesurveys.preferences;

import android.graphics.Color;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.galsavo.offlinesurveys.OfflineSurveys;

import unnamed.LayoutIds;
import unnamed.RecordDao;
import unnamed.StringUtils2;
import unnamed.Survey;
import unnamed.ViewIds;

public class PreferencesActivity extends AppCompatActivity {

    /**
     * Both are set in onCreate after the id check, and every handler and saveMessages uses them.
     */
    public Survey survey;
    public RecordDao recordDao;

    public final void onVerifyMandatoryChanged(CompoundButton buttonView, boolean isChecked) {
        recordDao.setMandatoryCheckAtSubmit(survey, isChecked);
    }

    /**
     * While qbyq is on, the verify-mandatory switch is forced off and locked. Turning qbyq off
     * unlocks it and restores the stored value. The stored flag is the inverse of the switch:
     * checked means not disabled.
     */
    public final void onQbyqChanged(SwitchCompat verifyMandatory, CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            verifyMandatory.setChecked(false);
            verifyMandatory.setEnabled(false);
        } else {
            verifyMandatory.setEnabled(true);
            verifyMandatory.setChecked(recordDao.isMandatoryCheckAtSubmit(survey));
        }
        recordDao.setGroupByGroup(survey, !isChecked);
    }

    /**
     * Stored inverted: the switch shows !isDeleteSyncedResponses, so checked stores false.
     */
    public final void onKeepSyncedChanged(CompoundButton buttonView, boolean isChecked) {
        recordDao.setDeleteSyncedResponses(survey, !isChecked);
    }

    public final void onFillDataChanged(CompoundButton buttonView, boolean isChecked) {
        recordDao.setFillEnabled(survey, isChecked);
    }

    public final void onAutoRestartChanged(final EditText autoRestartMessage,
                                           final EditText autoRestartTimeoutSeconds,
                                           CompoundButton buttonView, boolean isChecked) {
        // Writes the setting first, then shows the message and timeout fields only while auto
        // restart is on. GONE also removes them from the layout.
        recordDao.setAutoRestart(survey, isChecked);
        int visibility = isChecked ? View.VISIBLE : View.GONE;
        autoRestartMessage.setVisibility(visibility);
        autoRestartTimeoutSeconds.setVisibility(visibility);
    }

    /**
     * Writes the end and restart messages as typed. The timeout is written only when its text
     * passes isNumeric and parses, so "45" stores 45 while text with non-digits keeps the stored
     * value.
     */
    public final void saveMessages() {
        EditText endMessage = findViewById(ViewIds.end_message_input);
        recordDao.setEndMessage(survey, endMessage.getText().toString());

        EditText restartMessage = findViewById(ViewIds.restart_message);
        recordDao.setRestartGreetingMessage(survey, restartMessage.getText().toString());

        EditText autoRestartTimeoutSeconds = findViewById(ViewIds.restart_timeout);
        if (StringUtils2.isNumeric(autoRestartTimeoutSeconds.getText().toString())) {

            try {
                int timeout = Integer.parseInt(autoRestartTimeoutSeconds.getText().toString());
                recordDao.setRestartWaitTime(survey, timeout);
            } catch (NumberFormatException e) {
                // Digits beyond an int's range leave the stored rank unchanged too.
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Saves before calling super, which finishes the activity, so typed text is written before
        // leaving.
        saveMessages();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_preferences);

        // A missing or negative id finishes at once, before any view is wired.
        long surveyId = getIntent().getLongExtra("surveyId", -1);
        if (surveyId < 0) {
            finish();
            return;
        }

        recordDao = OfflineSurveys.getInstance().getAppComponent().recordDao();
        survey = recordDao.findById(surveyId);

        TextView fillExpl = findViewById(ViewIds.fill_instruction);
        // Makes links in the fill instruction text clickable.
        fillExpl.setMovementMethod(LinkMovementMethod.getInstance());

        EditText restartMessage = findViewById(ViewIds.restart_message);
        EditText autoRestartTimeoutSeconds = findViewById(ViewIds.restart_timeout);
        EditText endMessage = findViewById(ViewIds.end_message_input);

        // The fields start hidden when auto restart is off, matching what onAutoRestartChanged
        // does on a toggle.
        restartMessage.setVisibility(recordDao.isAutoRestart(survey) ? View.VISIBLE : View.GONE);
        autoRestartTimeoutSeconds.setVisibility(recordDao.isAutoRestart(survey) ? View.VISIBLE : View.GONE);

        restartMessage.setText(recordDao.getRestartGreetingMessage(survey));
        endMessage.setText(recordDao.getEndMessage(survey));
        int timeoutSeconds = recordDao.getRestartWaitTime(survey);
        // A stored time of 0 or less is not put into the field.
        if (timeoutSeconds > 0) {
            autoRestartTimeoutSeconds.setText(String.valueOf(timeoutSeconds));
        }

        final SwitchCompat verifyMandatory = findViewById(ViewIds.verify_mandatory_before_submit);

        // Applies the same lock as onQbyqChanged to the loaded state: the switch stays off and
        // disabled unless survey.isQbyqDisabled() is true.
        if (!survey.isQbyqDisabled()) {
            verifyMandatory.setChecked(false);
            verifyMandatory.setEnabled(false);
        } else {
            verifyMandatory.setEnabled(true);
            verifyMandatory.setChecked(recordDao.isMandatoryCheckAtSubmit(survey));
        }
        // Each listener is attached after its setChecked, so loading the stored values does not
        // call the handlers and write the values back.
        verifyMandatory.setOnCheckedChangeListener((buttonView, isChecked) -> onVerifyMandatoryChanged(buttonView, isChecked));


        SwitchCompat qbyqSwitch = findViewById(ViewIds.qbyq_enabled);
        // The switch shows as on when the survey's qbyq-disabled flag is false.
        qbyqSwitch.setChecked(!survey.isQbyqDisabled());
        qbyqSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onQbyqChanged(verifyMandatory, buttonView, isChecked);
        });

        SwitchCompat keepSyncedResponses = findViewById(ViewIds.keep_synced_responses);
        keepSyncedResponses.setChecked(!recordDao.isDeleteSyncedResponses(survey));
        keepSyncedResponses.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onKeepSyncedChanged(buttonView, isChecked);
        });

        SwitchCompat fillData = findViewById(ViewIds.fill_data);
        fillData.setChecked(recordDao.isFillEnabled(survey));
        fillData.setOnCheckedChangeListener((buttonView, isChecked) -> onFillDataChanged(buttonView, isChecked));

        SwitchCompat autoRestart = findViewById(ViewIds.auto_restart);
        autoRestart.setChecked(recordDao.isAutoRestart(survey));
        autoRestart.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onAutoRestartChanged(restartMessage, autoRestartTimeoutSeconds, buttonView, isChecked);
        });
        // restricted surveys lock the fill data and keep synced responses options
        if (survey.isRestricted()) {
            // Only the switches are disabled, so changes are blocked but the stored values stay
            // visible.
            fillData.setEnabled(false);
            TextView keepSyncedResponsesInstructions = findViewById(ViewIds.keep_synced_responses_instruction);
            keepSyncedResponses.setEnabled(false);

            fillExpl.setTextColor(Color.GRAY);
            keepSyncedResponsesInstructions.setTextColor(Color.GRAY);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Home is handled like back: the texts are saved and the activity finishes. Returning true
        // marks the item as consumed.
        if (id == android.R.id.home) {
            saveMessages();
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
