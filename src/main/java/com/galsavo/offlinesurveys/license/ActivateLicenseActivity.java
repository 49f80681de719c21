/*
 * Runs a two-stage license screen: the user enters a key, the controller verifies it, and the
 * screen then switches to a pick list; a chosen survey, or a domain the controller reports, is
 * then redeemed after a yes/no confirmation. Every network step first goes through
 * NetworkUtils.checkConnectivity. Its answer in onConnectivityChecked picks the next step from
 * shared state: whether the controller is registered, and which of pendingSurvey or pendingDomain
 * RedemptionCallback last set. Survey ids arriving over a local broadcast, which is registered
 * only between onResume and onPause, are looked up in the RecordDao before they reach the
 * controller. Controller results return through onLicenseVerified, RedemptionCallback and
 * onRedemptionResult, each of which updates the progress dialog and the views.
 */
package com.galsavo.offlinesurveys.license;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import com.galsavo.offlinesurveys.OfflineSurveys;
import com.galsavo.offlinesurveys.firebase.survey.FirebaseSurveyBroadcastReceiver;

import java.lang.ref.WeakReference;

import unnamed.ConnectivityCallback;
import unnamed.LayoutIds;
import unnamed.LicenseController;
import unnamed.LicenseControllerImpl;
import unnamed.LicenseView;
import unnamed.LocalBroadcaster;
import unnamed.NetworkUtils;
import unnamed.RecordDao;
import unnamed.ResultListener2;
import unnamed.StringResources;
import unnamed.StringUtils2;
import unnamed.Survey;
import unnamed.TextHelper;
import unnamed.ViewIds;

public class ActivateLicenseActivity
        extends AppCompatActivity
        implements LicenseView, ConnectivityCallback {

    public ListView pickList;
    public LicenseController licenseController;
    public EditText licenseKeyInput;

    /**
     * After RedemptionCallback has run, exactly one of pendingSurvey and pendingDomain is
     * non-null, because each of its methods clears the other; onConnectivityChecked reads them to
     * choose which redemption to send.
     */
    public Survey pendingSurvey;
    public String pendingDomain;
    /**
     * At most one progress dialog exists at a time, because showProgress replaces it and
     * dismissProgress sets this field to null; a null field means none is showing.
     */
    public ProgressDialog progressDialog;
    public RecordDao surveyRepository;

    public FirebaseSurveyBroadcastReceiver surveyReceiver;
    public IntentFilter receiverFilter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The repository is fetched first because it is a constructor argument of the controller
        // and is later used by SurveySelectionCallback.
        surveyRepository = OfflineSurveys
                .getInstance()
                .getAppComponent()
                .getRecordDao();

        setContentView(LayoutIds.activity_activate_license);

        // The controller gets this activity as its view and reports redemption choices through
        // RedemptionCallback, which holds the activity only weakly.
        licenseController = new LicenseControllerImpl(
                this,
                new RedemptionCallback(this),
                surveyRepository);

        pickList = findViewById(ViewIds.pick_list);

        // Only local broadcasts with the action "FirebaseSurveyReceiver" reach surveyReceiver.
        receiverFilter = new IntentFilter("FirebaseSurveyReceiver");

        surveyReceiver = new FirebaseSurveyBroadcastReceiver(
                new SurveySelectionCallback(this));

        licenseKeyInput = findViewById(ViewIds.license_key);
        ((TextView)findViewById(ViewIds.main_instruction))
                .setMovementMethod(LinkMovementMethod.getInstance());

        // When the controller reports the feature unsupported, a dialog is shown that cannot be
        // cancelled and whose only button closes the activity.
        if(!licenseController.isSupported(getApplicationContext()))
            showNoCustomSurveyDialog();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Unregistering here and registering in onResume keeps survey selections from reaching the
        // activity while it is not in the foreground.
        LocalBroadcaster
                .get(this)
                .unregister(surveyReceiver);

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        LocalBroadcaster
                .get(this)
                .register(surveyReceiver, receiverFilter);
    }

    @Override
    public void onStart() {
        super.onStart();

        licenseController.start(getApplicationContext());
    }

    @Override
    public void onStop() {
        // The controller is stopped in the same step where onStart started it, and any progress
        // dialog is removed so none stays attached to a stopped activity.
        licenseController.stop();

        dismissProgress();

        super.onStop();
    }

    /**
     * Can be called when no dialog exists; it checks isShowing before dismissing, and whenever a
     * dialog existed it clears the field.
     */
    private void dismissProgress() {
        if(progressDialog != null) {

            if(progressDialog.isShowing())
                progressDialog.dismiss();

            progressDialog = null;
        }
    }

    /**
     * Any earlier dialog is dismissed first. The new one cannot be cancelled by the user, so it
     * stays until a result handler, an offline check or onStop removes it.
     */
    private void showProgress(@StringRes int message) {
        dismissProgress();

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(message));
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * An invalid key only shows an error and leaves key entry in place; a valid one swaps key
     * entry for the pick list. Any redeemableType other than "survey" gets the server instruction:
     * for example, type "server" with count 3 formats the server text with 3.
     */
    @Override
    public void onLicenseVerified(boolean valid,
                                  String redeemableType,
                                  int redeemableCount) {

        dismissProgress();

        if(!valid)
            showError(StringResources.activate_license_error_invalid_key);

        else {

            TextView mainInstruction =
                    findViewById(ViewIds.pick_instruction);

            if(redeemableType.equals("survey"))
                mainInstruction
                        .setText(TextHelper.formatResource(
                                getApplicationContext(),
                                StringResources.activate_license_pick_survey_instruction,
                                redeemableCount));

            else
                mainInstruction
                        .setText(TextHelper.formatResource(
                                getApplicationContext(),
                                StringResources.activate_license_pick_server_instruction,
                                redeemableCount));

            // The controller fills the list for the given type; the calls below show the
            // instruction and list, and hide the submit and key controls.
            licenseController.showPickList(
                    getApplicationContext(),
                    redeemableType,
                    pickList);

            mainInstruction.setVisibility(View.VISIBLE);
            pickList.setVisibility(View.VISIBLE);
            findViewById(ViewIds.submit_container).setVisibility(View.GONE);
            // The keyboard is hidden before the input is removed, while the field still has a
            // window token.
            hideKeyboard(licenseKeyInput);
            licenseKeyInput.setVisibility(View.GONE);
            findViewById(ViewIds.key_instruction).setVisibility(View.GONE);
        }
    }

    /**
     * The caller passes a message that is already formatted. Yes shows progress and checks
     * connectivity, which leads onConnectivityChecked to redeem whichever pending item is set; No
     * closes the dialog and leaves the pending values as they are.
     */
    public final void showRedemptionDialog(String message) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle(StringResources.activate_license);
        dialogBuilder.setCancelable(false);
        dialogBuilder.setMessage(message);

        dialogBuilder.setPositiveButton(
                StringResources.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showProgress(StringResources.activate_license_redeeming_license_key);
                        NetworkUtils.checkConnectivity(
                                getApplicationContext(),
                                ActivateLicenseActivity.this);
                    }
                });

        dialogBuilder.setNegativeButton(
                StringResources.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // do nothing
                    }
                });

        dialogBuilder.create().show();
    }

    public final void hideKeyboard(View view) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);

        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public final void showNoCustomSurveyDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle(StringResources.error);
        dialogBuilder.setCancelable(false);
        dialogBuilder.setMessage(StringResources.activate_license_no_custom_survey);

        dialogBuilder.setPositiveButton(
                StringResources.ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });

        dialogBuilder.create().show();
    }

    /**
     * The message stays visible until submit hides it at the start of the next attempt.
     */
    public void showError(@StringRes int message) {
        TextView errorMessage = findViewById(ViewIds.error_message);
        errorMessage.setText(message);
        errorMessage.setVisibility(View.VISIBLE);
    }

    /**
     * On success the activity closes at once, so the toast is the only confirmation; on failure
     * the progress dialog is removed and the pick list stays in place.
     */
    @Override
    public void onRedemptionResult(boolean redeemSuccess) {

        if(redeemSuccess) {
            Toast
                    .makeText(getApplicationContext(),
                            StringResources.activate_license_redemption_successful,
                            Toast.LENGTH_LONG)
                    .show();

            finish();
        }

        else {
            dismissProgress();
            Toast.makeText(getApplicationContext(),
                    StringResources.activate_license_redemption_failure,
                    Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * The key is trimmed first, so "   " counts as empty. A key containing any of . # $ [ ], such
     * as "AB.12", is rejected without any network access. Only a key that passes both checks shows
     * progress and starts the connectivity check.
     */
    public void submit(View view) {
        findViewById(ViewIds.error_message).setVisibility(View.GONE);

        String key = licenseKeyInput.getText().toString().trim();

        if(StringUtils2.isEmpty(key))
            showError(StringResources.activate_license_error_key_empty);

        else if(StringUtils2.containsAny(key, '.', '#', '$', '[', ']'))
            showError(StringResources.activate_license_error_key_invalid);

        else {
            showProgress(StringResources.activate_license_verifying_license_key);
            NetworkUtils.checkConnectivity(getApplicationContext(), this);
        }
    }

    /**
     * Offline, the progress dialog is removed and an error shown. If the controller is not yet
     * registered, the key still needs verifying. Otherwise the pending survey or domain is
     * redeemed.
     */
    @Override
    public void onConnectivityChecked(boolean connected) {

        if(!connected) {
            dismissProgress();
            showError(StringResources.activate_license_error_internet_unavailable);
        }

        else if(!licenseController.isRegistered()) {
            // The key is read again from the field rather than kept from submit, so the field must
            // still hold the submitted text; it is hidden only after verification succeeds.
            String key = licenseKeyInput.getText().toString().trim();
            licenseController.verifyLicenseKey(key);
        }

        else if(pendingSurvey != null && pendingDomain == null)
            licenseController.redeemSurvey(pendingSurvey);

        else if(pendingSurvey == null && pendingDomain != null)
            licenseController.redeemDomain(pendingDomain);
    }

    /**
     * Holds the activity only weakly, so a pending controller result does not keep the activity
     * alive. Once the activity is collected, get() returns null; the resulting
     * NullPointerException is caught and printed, and the result is dropped.
     */
    public static class RedemptionCallback implements ResultListener2 {

        public final WeakReference activity;

        public RedemptionCallback(ActivateLicenseActivity activity) {
            this.activity = new WeakReference<>(activity);
        }

        /**
         * Stores the survey as the only pending item and asks for confirmation, naming the survey.
         */
        @Override
        public void onResult(final Survey survey) {

            try {
                ActivateLicenseActivity target = (ActivateLicenseActivity) activity.get();
                target.pendingDomain = null;
                target.pendingSurvey = survey;

                target.showRedemptionDialog(TextHelper
                        .formatResource(target.getApplicationContext(),
                                StringResources.activate_license_confirm_survey_redemption,
                                survey.getName()));
            }

            catch (NullPointerException exception) {
                exception.printStackTrace();
            }
        }

        /**
         * Stores the domain as the only pending item and asks to confirm redeeming it, the same
         * way onResult does for a survey.
         */
        @Override
        public void onError(String domain) {

            try {
                ActivateLicenseActivity target = (ActivateLicenseActivity) activity.get();
                target.pendingSurvey = null;
                target.pendingDomain = domain;

                target.showRedemptionDialog(
                        TextHelper.formatResource(
                        target.getApplicationContext(),
                        StringResources.activate_license_confirm_domain_redemption,
                        domain));
            }

            catch (NullPointerException exception) {
                exception.printStackTrace();
            }
        }
    }


    /**
     * Turns a broadcast survey id into a Survey from the repository and passes it to the
     * controller's selectSurvey; if the activity has been collected, the NullPointerException is
     * caught and printed.
     */
    public static class SurveySelectionCallback implements FirebaseSurveyBroadcastReceiver.SurveyIdListener {

        public final WeakReference activity;

        public SurveySelectionCallback(ActivateLicenseActivity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void onSurveyIdReceived(long id) {
            try {

                Survey survey = ((ActivateLicenseActivity) activity.get())
                        .surveyRepository.findById(id);

                ((ActivateLicenseActivity) activity.get())
                        .licenseController.selectSurvey(survey);
            }

            catch (NullPointerException exception) {
                exception.printStackTrace();
            }
        }
    }
}
