/*
 * Lets the user set, limit or remove a lock on one survey in a dialog-style screen, opened with a
 * "surveyId" extra and an optional "from_nav" flag. SurveyLockPresenterImpl, built in onCreate
 * with the survey, the survey store and app preferences, fills the form through initViews and
 * drives the screen through the ViewController callbacks: which submit label to show, which views
 * to show or hide, errors, toasts and finishing with a result. submit trims the text fields and
 * passes them with the check box states and fromNav. A Firebase receiver, registered from onStart
 * to onStop, re-runs initViews when this survey's id arrives.
 */
package com.galsavo.offlinesurveys.lock.locksurvey.setup;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galsavo.offlinesurveys.OfflineSurveys;
import com.galsavo.offlinesurveys.activites.BaseDialogActivity;
import com.galsavo.offlinesurveys.firebase.survey.FirebaseSurveyBroadcastReceiver;

import unnamed.Survey;
import unnamed.SurveyLockPresenter;
import unnamed.SurveyLockPresenterImpl;
import unnamed.ViewController;
import unnamed.SurveyStore;
import unnamed.ViewIds;
import unnamed.LayoutIds;
import unnamed.StringResources;
import unnamed.AppPreferences;
import unnamed.LocalBroadcaster;

public class SetupSurveyLockActivity extends BaseDialogActivity
        implements ViewController, FirebaseSurveyBroadcastReceiver.SurveyIdListener {

    /**
     * Read from the intent in onCreate; false when the extra is absent.
     */
    public boolean fromNav = false;
    public SurveyLockPresenter presenter;
    public FirebaseSurveyBroadcastReceiver firebaseReceiver;
    public IntentFilter firebaseFilter;
    public Survey survey;

    /**
     * INVISIBLE keeps the error line's space so the form does not shift.
     */
    private void hideErrorMessage() {
        TextView errorMessage = findViewById(ViewIds.error_message);
        errorMessage.setVisibility(View.INVISIBLE);
    }

    public static void setInputVisibility(
            EditText input,
            CompoundButton triggerInput,
            boolean isVisible
    ) {
        // GONE rather than INVISIBLE, so an unticked overwrite option leaves no blank gap for its
        // text input.
        if (isVisible) {
            input.setVisibility(View.VISIBLE);
        } else {
            input.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutResId() {
        return LayoutIds.prompt_setup_lock_survey;
    }

    @Override
    public void onSurveyIdReceived(long surveyId) {
        // The same views as in onCreate are passed again, but with true as the fifth argument
        // instead of false; broadcasts for other surveys are ignored.
        if (survey.getId() == surveyId) {
            presenter.initViews(
                    (TextView) findViewById(ViewIds.instruction),
                    (EditText) findViewById(ViewIds.password),
                    (EditText) findViewById(ViewIds.confirm_password),
                    (CheckBox) findViewById(ViewIds.lock_exit),
                    true,
                    (CheckBox) findViewById(ViewIds.hide_stats),
                    (CheckBox) findViewById(ViewIds.overwrite_start_survey_label),
                    (EditText) findViewById(ViewIds.overwrite_start_survey_input));
        }
    }

    @Override
    public void finishWithResult(Intent intent) {
        // A null intent means cancelled; any non-null intent is returned as the result data with
        // RESULT_OK.
        setResult((intent == null) ? RESULT_CANCELED : RESULT_OK, intent);
        finish();
    }

    @Override
    public void showToast(int messageId) {
        Toast.makeText(SetupSurveyLockActivity.this, messageId, Toast.LENGTH_LONG).show();
    }


    @Override
    public void showErrorMessage(int resultId) {
        TextView errorMessage = findViewById(ViewIds.error_message);
        errorMessage.setVisibility(View.VISIBLE);
        errorMessage.setText(resultId);
    }

    @Override
    public void hideView(View view) {
        view.setVisibility(View.GONE);
    }

    @Override
    public void showUnlockButton() {
        TextView submitButton = (TextView) findViewById(ViewIds.submit);
        submitButton.setText(StringResources.lock_survey_unlock);
        submitButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the id check, so it is set even when the screen then closes.
        fromNav = getIntent().getBooleanExtra("from_nav", false);
        long surveyId = getIntent().getLongExtra("surveyId", -1L);

        // A missing or negative id closes the screen before the title, presenter or receiver are
        // set up.
        if (surveyId < 0) {
            finish();
            return;
        }

        setTitle(getString(StringResources.lock_survey));

        SurveyStore surveyStore = OfflineSurveys.getInstance()
                .getAppComponent()
                .getSurveyStore();
        AppPreferences appPreferences = OfflineSurveys.getInstance()
                .getAppComponent()
                .getAppPreferences();
        survey = surveyStore.findById(surveyId);

        presenter = new SurveyLockPresenterImpl(
                getApplicationContext(),
                survey,
                this,
                surveyStore,
                appPreferences
        );

        EditText overWriteStartSurveyText = findViewById(ViewIds.overwrite_start_survey_input);
        CheckBox hideStats = findViewById(ViewIds.hide_stats);
        CheckBox overwriteStartSurvey = findViewById(ViewIds.overwrite_start_survey_label);
        // false here marks the first fill; the broadcast path passes true.
        presenter.initViews(
                (TextView) findViewById(ViewIds.instruction),
                (EditText) findViewById(ViewIds.password),
                (EditText) findViewById(ViewIds.confirm_password),
                (CheckBox) findViewById(ViewIds.lock_exit),
                false,
                hideStats,
                overwriteStartSurvey,
                overWriteStartSurveyText
        );


        firebaseFilter = new IntentFilter("FirebaseSurveyReceiver");
        firebaseReceiver = new FirebaseSurveyBroadcastReceiver(this);

        // Only later changes of the check box toggle the input; its visibility at creation is left
        // to the layout and initViews.
        overwriteStartSurvey.setOnCheckedChangeListener(
                (compoundButton, isChecked) -> setInputVisibility(overWriteStartSurveyText, compoundButton, isChecked)
        );
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart rather than onResume, so updates still arrive while the dialog is
        // visible but not focused.
        LocalBroadcaster.getInstance(this).register(firebaseReceiver, firebaseFilter);
        presenter.start();
    }

    @Override
    public void onStop() {
        presenter.stop();
        LocalBroadcaster.getInstance(this).unregister(firebaseReceiver);
        super.onStop();
    }

    @Override
    public void showView(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public void submit(View view) {
        hideErrorMessage();
        EditText passwordInput =
                (EditText) findViewById(ViewIds.password);
        EditText confirmInput =
                (EditText) findViewById(ViewIds.confirm_password);
        CheckBox lockExitInput =
                (CheckBox) findViewById(ViewIds.lock_exit);
        EditText overwriteStartSurveyTextView =
                (EditText) findViewById(ViewIds.overwrite_start_survey_input);
        CheckBox hideStats =
                (CheckBox) findViewById(ViewIds.hide_stats);
        CheckBox overwriteStartSurveyCheckBox =
                (CheckBox) findViewById(ViewIds.overwrite_start_survey_label);

        // Surrounding spaces are dropped from all three texts, e.g. " 1234 " is submitted as
        // "1234", and a label of only spaces becomes empty.
        String overwriteStartSurveyText = overwriteStartSurveyTextView.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();
        String confirm = confirmInput.getText().toString().trim();
        boolean lockExit = lockExitInput.isChecked();

        // Passes values only; the presenter validates and then calls back through
        // showErrorMessage, showToast or finishWithResult.
        presenter.submit(
                fromNav,
                password,
                confirm,
                lockExit,
                hideStats.isChecked(),
                overwriteStartSurveyCheckBox.isChecked(),
                overwriteStartSurveyText
        );

    }

    @Override
    public void showLimitButton() {
        // The single submit button serves all modes: this and the lock and unlock variants each
        // set its label and make it visible.
        TextView submitButton = (TextView) findViewById(ViewIds.submit);
        submitButton.setText(StringResources.lock_survey_limit);
        submitButton.setVisibility(View.VISIBLE);
    }


    @Override
    public void showLockButton() {
        TextView submitButton = (TextView) findViewById(ViewIds.submit);
        submitButton.setText(StringResources.lock_survey);
        submitButton.setVisibility(View.VISIBLE);
    }
}
