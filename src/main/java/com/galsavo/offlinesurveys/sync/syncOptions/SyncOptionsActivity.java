/*
 * Lets the user turn syncing on or off for one survey, enter admin and optional FTP credentials,
 * and start a manual sync. The activity is the passive view: a SyncPresenter built in onCreate
 * holds the survey and repository, receives switch changes, lifecycle calls and saved credentials,
 * and drives the screen back through the view methods below. Saving runs as a chain.
 * verifyCredentials checks the fields, shows a progress dialog and starts a network check with
 * this activity as callback. onInternetAvailability then either submits the credentials or reports
 * the missing connection.
 */
package com.galsavo.offlinesurveys.sync.syncOptions;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.galsavo.offlinesurveys.OfflineSurveys;
import com.galsavo.offlinesurveys.manualSync.ManualSyncActivity;

import unnamed.ConnectivityCallback;
import unnamed.NetworkUtils;
import unnamed.RecordDao;
import unnamed.Survey;
import unnamed.SurveyStore;
import unnamed.StringResources;
import unnamed.SyncListener;
import unnamed.SyncOptionsView;
import unnamed.SyncPresenter;
import unnamed.TextHelper;
import unnamed.ViewIds;
import unnamed.LayoutIds;

public class SyncOptionsActivity extends AppCompatActivity implements SyncOptionsView, ConnectivityCallback {

    /**
     * Kept as a field so setSyncEnabledSwitch can update it when the presenter reports the current
     * state.
     */
    public SwitchCompat syncEnabledSwitch;
    /**
     * At most one dialog is referenced at a time: showProgressDialog replaces it and
     * dismissProgressDialog clears it to null.
     */
    public ProgressDialog progressDialog;
    public SyncListener presenter;
    public SurveyStore surveyRepository;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_sync_options);

        TextView instruction = (TextView) findViewById(ViewIds.instruction);
        instruction.setMovementMethod(LinkMovementMethod.getInstance());

        Long surveyId = getIntent().getLongExtra("surveyId", -1L);
        if(surveyId < 0){
            finish();
            return;
        }

        // The repository and presenter must be assigned before fillCredentialsForm, which reads
        // both.
        surveyRepository = OfflineSurveys.getInstance().getAppComponent().getRecordDao();
        Survey survey = surveyRepository.findById(surveyId);
        presenter = new SyncPresenter(getApplicationContext(), this, survey, surveyRepository);
        syncEnabledSwitch = (SwitchCompat) findViewById(ViewIds.sync_enabled);
        SwitchCompat autoSyncSwitch = (SwitchCompat) findViewById(ViewIds.auto_sync_enabled);
        CheckBox useFtps = (CheckBox) findViewById(ViewIds.use_ftps);

        // The form is filled before any listener is attached, so setting the FTPS box there does
        // not run the listener below. For that reason fillCredentialsForm sets the private data
        // box's visibility itself.
        fillCredentialsForm(survey);

        // Once the user unchecks FTPS, the hidden private data box is also cleared, so
        // submitCredentials reads false for it from then on.
        useFtps.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        CheckBox privateDataConnection = (CheckBox) findViewById(ViewIds.private_data_connection);
                        if (isChecked) {
                            privateDataConnection.setVisibility(View.VISIBLE);
                        } else {
                            privateDataConnection.setVisibility(View.GONE);
                            privateDataConnection.setChecked(false);
                        }
                    }
                }
        );

        // Manual sync is offered only while auto-sync is off. The presenter is told of the new
        // state before the button visibility changes.
        autoSyncSwitch.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        presenter.setAutoSyncEnabled(getApplicationContext(), isChecked);
                        if (isChecked) {
                            findViewById(ViewIds.manual_sync).setVisibility(View.GONE);
                        } else {
                            findViewById(ViewIds.manual_sync).setVisibility(View.VISIBLE);
                        }
                    }
                }
        );

        // Any earlier error message is hidden before the presenter handles the new sync state, so
        // a message shown in response to this change stays visible.
        syncEnabledSwitch.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                hideErrorMessage();
                presenter.setSyncEnabled(getApplicationContext(), isChecked);
            }
        });
    }

    /**
     * The admin fields are always filled. The FTP block is made visible and filled only when the
     * presenter reports FTP use; otherwise it keeps its layout default. The private data box's
     * checked state comes from the repository, while its visibility follows the survey's FTPS
     * flag.
     */
    public final void fillCredentialsForm(Survey surveyToSync) {
        EditText adminField = (EditText) findViewById(ViewIds.survey_admin);
        EditText passwordField = (EditText) findViewById(ViewIds.survey_password);

        adminField.setText(surveyToSync.getAdminUsername());
        passwordField.setText(surveyToSync.getAdminPassword());

        if(presenter.usesFtp(getApplicationContext())) {
            LinearLayout ftpCredentials = (LinearLayout) findViewById(ViewIds.ftp_credentials);
            ftpCredentials.setVisibility(View.VISIBLE);

            EditText hostField = (EditText) findViewById(ViewIds.ftp_host);
            EditText ftpUsernameField = (EditText) findViewById(ViewIds.ftp_username);
            EditText ftpPasswordField = (EditText) findViewById(ViewIds.ftp_password);

            CheckBox useFtpsBox = (CheckBox) findViewById(ViewIds.use_ftps);
            CheckBox privateDataConnection = (CheckBox) findViewById(ViewIds.private_data_connection);
            privateDataConnection.setChecked(surveyRepository.isPrivateDataConnection(surveyToSync));
            if(surveyToSync.isUseFtps()) {
                useFtpsBox.setChecked(true);
                privateDataConnection.setVisibility(View.VISIBLE);
            } else {
                useFtpsBox.setChecked(false);
                privateDataConnection.setVisibility(View.GONE);
            }
            hostField.setText(surveyToSync.getFtpHost());
            ftpUsernameField.setText(surveyToSync.getFtpUsername());
            ftpPasswordField.setText(surveyToSync.getFtpPassword());
        }
    }

    /**
     * Checks fields in a fixed order and stops at the first empty one, showing only that message.
     * Values are trimmed first, so an admin name of three spaces becomes "" and reports an empty
     * username. FTP host, username and password are checked only when the presenter reports FTP
     * use. Only when every required field is present does it show the progress dialog and start
     * the network check, whose answer arrives in onInternetAvailability.
     */
    public void verifyCredentials(View view) {
        hideCredentialsError();
        // verify both that all the necessary fields are filled, and
        // that the network is available
        EditText adminField = (EditText) findViewById(ViewIds.survey_admin);
        EditText passwordField = (EditText) findViewById(ViewIds.survey_password);
        String userName = adminField.getText().toString().trim();
        String password = passwordField.getText().toString().trim();

        EditText hostField = (EditText) findViewById(ViewIds.ftp_host);
        EditText ftpUsernameField = (EditText) findViewById(ViewIds.ftp_username);
        EditText ftpPasswordField = (EditText) findViewById(ViewIds.ftp_password);

        String hostname = hostField.getText().toString().trim();
        String ftpUsername = ftpUsernameField.getText().toString().trim();
        String ftpPassword = ftpPasswordField.getText().toString().trim();

        if(userName.length() == 0) {
            showCredentialsError(getString(StringResources.sync_username_cannot_be_empty));
        } else if(password.length() == 0) {
            showCredentialsError(getString(StringResources.sync_password_cannot_be_empty));
        } else if(presenter.usesFtp(getApplicationContext())) {
            if (hostname.length() == 0) {
                showCredentialsError(getString(StringResources.sync_host_cannot_be_empty));
            } else if (ftpUsername.length() == 0) {
                // The FTP username and password reuse the admin field messages, so the text alone
                // does not say which field is empty.
                showCredentialsError(getString(StringResources.sync_username_cannot_be_empty));
            } else if (ftpPassword.length() == 0) {
                showCredentialsError(getString(StringResources.sync_password_cannot_be_empty));
            } else {
                // all mandatory fields are valid; now take a moment to check that
                // we have network
                showProgressDialog(StringResources.sync_verifying_internet_availability);
                NetworkUtils.checkInternetAvailability(getApplicationContext(), this);
            }
        } else {
            // no FTP credentials needed; now take a moment to check that we have network
            showProgressDialog(StringResources.sync_verifying_internet_availability);
            NetworkUtils.checkInternetAvailability(getApplicationContext(), this);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the message's space in the layout, so hiding it does not
     * shift the form.
     */
    public final void hideCredentialsError() {
        TextView errorMessage = (TextView) findViewById(ViewIds.credentials_error_message);
        errorMessage.setVisibility(View.INVISIBLE);
    }

    /**
     * Hides the general error area used by showErrorMessage, as opposed to the credentials error
     * above.
     */
    private void hideErrorMessage() {
        TextView errorMessage = (TextView) findViewById(ViewIds.error_message);
        errorMessage.setVisibility(View.INVISIBLE);
    }

    /**
     * In this file it is called only from onInternetAvailability after a successful check. It
     * reads the same trimmed fields as verifyCredentials plus both checkboxes and passes
     * everything to the presenter. FTP values are sent even when FTP is not in use, as whatever
     * the hidden fields hold.
     */
    public final void submitCredentials() {
        EditText adminField = (EditText) findViewById(ViewIds.survey_admin);
        EditText passwordField = (EditText) findViewById(ViewIds.survey_password);
        String userName = adminField.getText().toString().trim();
        String password = passwordField.getText().toString().trim();

        EditText hostField = (EditText) findViewById(ViewIds.ftp_host);
        EditText ftpUsernameField = (EditText) findViewById(ViewIds.ftp_username);
        EditText ftpPasswordField = (EditText) findViewById(ViewIds.ftp_password);
        CheckBox useFtpsField = (CheckBox) findViewById(ViewIds.use_ftps);
        CheckBox privateDataConnection = (CheckBox) findViewById(ViewIds.private_data_connection);

        String hostname = hostField.getText().toString().trim();
        String ftpUsername = ftpUsernameField.getText().toString().trim();
        String ftpPassword = ftpPasswordField.getText().toString().trim();
        boolean useFtps = useFtpsField.isChecked();
        boolean privateData = privateDataConnection.isChecked();

        presenter.saveCredentials(getApplicationContext(), userName, password, hostname, ftpUsername, ftpPassword, useFtps,
                privateData);
    }

    public void manualSync(View view) {
        // Passes the application context to the presenter; this activity starts no sync work
        // itself.
        presenter.manualSync(getApplicationContext());
    }

    //activity life cycle methods begin---

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume(getApplicationContext());
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    public void onStop() {
        // Mirror of onStart: the presenter starts after the superclass and stops before it.
        presenter.onStop();
        super.onStop();
    }

    @Override
    public void onDestroy(){
        // Dismissing here keeps the dialog window from outliving the activity it is attached to.
        dismissProgressDialog();
        super.onDestroy();
    }

    //---activity life cycle

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up button closes the screen the same way back would.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /* display ui functions ----------------------------------- */
    @Override
    public void setSyncEnabledSwitch(boolean isSwitchEnabled) {
        // setChecked runs the switch listener from onCreate when the state changes, which hides
        // the error message and calls presenter.setSyncEnabled with the new value.
        syncEnabledSwitch.setChecked(isSwitchEnabled);
    }

    @Override
    public void openManualSync(Bundle data) {
        // Any extras supplied by the presenter are copied onto the intent; a null bundle starts
        // the screen with none.
        Intent intent = new Intent(this, ManualSyncActivity.class);
        if(data != null){
            intent.putExtras(data);
        }
        startActivity(intent);
    }

    @Override
    public void showErrorMessage(int resId) {
        TextView textView = (TextView) findViewById(ViewIds.error_message);
        textView.setText(resId);
        textView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCredentialsForm(boolean visible) {
        LinearLayout credentialsForm = (LinearLayout) findViewById(ViewIds.credentials_form);
        if(visible) {
            credentialsForm.setVisibility(View.VISIBLE);
        } else {
            credentialsForm.setVisibility(View.GONE);
        }
    }

    @Override
    public void onInternetAvailability(boolean isInternetAvailable) {
        // A check that ends after the screen is gone is dropped.
        if (isDestroyed()) {
            return;
        }
        // On success the progress dialog is left open while the credentials go to the presenter.
        // Only the failure path dismisses it here before showing the error.
        if(isInternetAvailable){
            submitCredentials();
        }else{
            dismissProgressDialog();
            showCredentialsError(getString(StringResources.internet_unavailable));
        }
    }

    @Override
    public void showAutoSyncContainer(boolean visible) {
        if(visible) {
            findViewById(ViewIds.auto_sync_container).setVisibility(View.VISIBLE);
        } else {
            findViewById(ViewIds.auto_sync_container).setVisibility(View.GONE);
        }
    }

    @Override
    public void setAutoSyncChecked(boolean checked) {
        // As with setSyncEnabledSwitch, a change of state here runs the auto-sync listener. The
        // presenter is told, and the manual sync button is shown or hidden to match.
        SwitchCompat autoSyncSwitch = (SwitchCompat) findViewById(ViewIds.auto_sync_enabled);
        autoSyncSwitch.setChecked(checked);
    }

    @Override
    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgressDialog(int messageResId){
        // Any dialog still showing is dismissed first, so the field does not lose track of an open
        // one when it is replaced.
        dismissProgressDialog();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(messageResId));
        progressDialog.setIndeterminate(false);
        // Not cancelable, so the user cannot back out while the network check runs; the dialog
        // stays until dismissProgressDialog is called.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public void dismissProgressDialog(){
        // Calls after the first do nothing because the reference is set to null.
        if(progressDialog != null){
            if(progressDialog.isShowing()){
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }

    @Override
    public void showCredentialsError(String error) {
        TextView errorMessage = (TextView) findViewById(ViewIds.credentials_error_message);
        errorMessage.setText(error);
        errorMessage.setVisibility(View.VISIBLE);
    }

    @Override
    public void showManualSyncButton(boolean visible) {
        if (visible) {
            findViewById(ViewIds.manual_sync).setVisibility(View.VISIBLE);
        } else {
            findViewById(ViewIds.manual_sync).setVisibility(View.GONE);
        }
    }

    @Override
    public void showSyncLog(boolean isError, String html) {
        // Unlike ReadSyncLogsActivity, a null or empty log hides the whole log container rather
        // than showing placeholder text.
        if(isError) {
            findViewById(ViewIds.sync_error).setVisibility(View.VISIBLE);
            findViewById(ViewIds.sync_ok).setVisibility(View.GONE);
        } else {
            findViewById(ViewIds.sync_error).setVisibility(View.GONE);
            findViewById(ViewIds.sync_ok).setVisibility(View.VISIBLE);
        }

        // fill the log entries
        if(html != null && html.length() > 0) {
            findViewById(ViewIds.sync_log_container).setVisibility(View.VISIBLE);
            TextView syncLogTextView = (TextView) findViewById(ViewIds.sync_log);
            TextHelper.setHtmlText(syncLogTextView, html);
        } else {
            findViewById(ViewIds.sync_log_container).setVisibility(View.GONE);
        }
    }
}
