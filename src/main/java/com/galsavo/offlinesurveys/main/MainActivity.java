/*
 * Runs the survey list screen. It builds a SurveyListController over the list view and the app
 * component's stores, then turns the controller's requests, list-item actions and sync and
 * Firebase broadcasts into dialogs, toasts and launches of other activities. The controller calls
 * back through static nested listener classes that hold this activity only weakly and forward into
 * private methods here. Three broadcast receivers are registered in onResume and unregistered in
 * onPause, so they deliver only while the screen is in the foreground. Export takes two steps: a
 * confirmed export stores the survey in pendingSurvey and opens a folder picker, and
 * exportToFolder pairs the picker's result with that survey.
 */
package com.galsavo.offlinesurveys.main;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.galsavo.offlinesurveys.OfflineSurveys;
import com.galsavo.offlinesurveys.WelcomeActivity;
import com.galsavo.offlinesurveys.addSurvey.AddSurveyActivity;
import com.galsavo.offlinesurveys.cacheSurvey.CacheSurveyActivity;
import com.galsavo.offlinesurveys.firebase.survey.FirebaseSurveyBroadcastReceiver;
import com.galsavo.offlinesurveys.firebase.time.FirebaseTimeErrorBroadcastReceiver;
import com.galsavo.offlinesurveys.firebase.time.ServerTimeSync;
import com.galsavo.offlinesurveys.license.ActivateLicenseActivity;
import com.galsavo.offlinesurveys.lock.lockapp.SetupAppLockActivity;
import com.galsavo.offlinesurveys.lock.locksurvey.screen.LockScreenActivity;
import com.galsavo.offlinesurveys.lock.locksurvey.setup.SetupSurveyLockActivity;
import com.galsavo.offlinesurveys.offlineSurvey.OfflineSurveyActivity;
import com.galsavo.offlinesurveys.preferences.PreferencesActivity;
import com.galsavo.offlinesurveys.survey.SyncBroadcastReceiver;
import com.galsavo.offlinesurveys.sync.ReadSyncLogsActivity;
import com.galsavo.offlinesurveys.sync.syncOptions.SyncOptionsActivity;
import com.galsavo.offlinesurveys.update.UpdateAPKActivity;
import com.galsavo.offlinesurveys.viewError.ViewErrorActivity;
import com.galsavo.offlinesurveys.viewResponses.ViewResponsesActivity;

import java.lang.ref.WeakReference;

import unnamed.AppPreferences;
import unnamed.ItemActions;
import unnamed.LayoutIds;
import unnamed.MenuIds;
import unnamed.ReceiverRegistry;
import unnamed.RecordDao;
import unnamed.StringResources;
import unnamed.Survey;
import unnamed.SurveyItemListener;
import unnamed.SurveyListController;
import unnamed.SurveyListListener;
import unnamed.SyncListener;
import unnamed.TextHelper;
import unnamed.UpdateChecker;
import unnamed.ViewIds;

public class MainActivity extends AppCompatActivity {

    /**
     * One progress dialog is reused across show calls. Null means none has been built since the
     * last hide. It is only touched inside runOnUiThread callbacks.
     */
    private ProgressDialog progressDialog;
    /**
     * Created once in onCreate and never replaced. Lifecycle calls, reloads and item actions are
     * forwarded to it.
     */
    private ItemActions surveyController;
    /**
     * Built in onCreate but registered only between onResume and onPause. The filter's action
     * string must match the action the sender broadcasts.
     */
    private SyncBroadcastReceiver syncReceiver;
    private IntentFilter syncFilter;
    private RecordDao surveyRepository;
    /**
     * Epoch milliseconds of the last back press that showed the exit toast. It starts at 0, so the
     * first press always shows the toast.
     */
    private long lastBackPressTime;
    private AppPreferences appPreferences;
    /**
     * Survey chosen in the export dialog, held until the folder picker returns. Each new export
     * overwrites it, and nothing resets it.
     */
    private Survey pendingSurvey;
    /**
     * Registered in onCreate. Its result callback is exportToFolder.
     */
    private ActivityResultLauncher<Uri> exportLauncher;
    /**
     * The Firebase survey and time-error receivers follow the same rule: built in onCreate,
     * registered and unregistered with the foreground lifecycle.
     */
    private FirebaseSurveyBroadcastReceiver firebaseSurveyReceiver;
    private IntentFilter firebaseSurveyFilter;
    private FirebaseTimeErrorBroadcastReceiver firebaseTimeErrorReceiver;
    private IntentFilter firebaseTimeErrorFilter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A second instance that is not its task's root finishes before any field is set. Android
        // skips onStart, onResume and onPause after finish() in onCreate and goes straight to
        // onDestroy. There releaseViews receives a null root and does nothing.
        if (!isTaskRoot()) {
            finish();
            return;
        }

        appPreferences = OfflineSurveys.getInstance().getAppComponent().appPreferences();
        // The count is read before it is incremented, so only the launch that sees 0 seeds
        // defaults. Every later launch reads 1 or more.
        boolean isFirstRun = appPreferences.getAppUsageCount() == 0;
        appPreferences.incrementAppUsageCount();

        if (isFirstRun) {
            ((OfflineSurveys) getApplicationContext()).seedDefaults();
        }

        setContentView(LayoutIds.activity_main);

        TextView infoText = (TextView) findViewById(ViewIds.info);
        // The info text starts hidden on every creation.
        infoText.setVisibility(View.GONE);

        surveyRepository = OfflineSurveys.getInstance().getAppComponent().recordDao();
        ListView listView = (ListView) findViewById(ViewIds.survey_listView);
        TextView licenseWarning = (TextView) findViewById(ViewIds.license_warning);
        // The controller gets this activity's launch intent, the list view, the license warning
        // view and the shared stores. Both callback objects wrap this activity weakly, so the
        // controller cannot keep a destroyed activity reachable.
        surveyController = new SurveyListController(getApplicationContext(), new SurveyListCallbacks(this), this.getIntent(), listView, licenseWarning, new SurveyItemCallbacks(this), surveyRepository, OfflineSurveys.getInstance().getAppComponent().surveyStore(), OfflineSurveys.getInstance().getAppComponent().syncStore(), appPreferences);

        // This must run after the controller exists, because it asks the controller whether the
        // welcome screen was shown.
        openWelcomeIfUnlicensed();

        // The sync callbacks look surveys up through surveyRepository, which is assigned above.
        syncReceiver = new SyncBroadcastReceiver(new SyncCallbacks(this));
        syncFilter = new IntentFilter("SyncBroadcastReceiver");

        firebaseSurveyFilter = new IntentFilter("FirebaseSurveyReceiver");
        firebaseSurveyReceiver = new FirebaseSurveyBroadcastReceiver(new FirebaseCallbacks(this));

        firebaseTimeErrorFilter = new IntentFilter("FirebaseTimeError");
        firebaseTimeErrorReceiver = new FirebaseTimeErrorBroadcastReceiver(new TimeErrorCallbacks(this));

        ServerTimeSync.syncServerTimeOffset(new WeakReference<Context>(this.getApplicationContext()));
        // registerForActivityResult has to be called during onCreate, before the activity reaches
        // STARTED. AndroidX throws if it is registered later, so it must not move into a click
        // handler. The launched result is delivered to exportToFolder.
        exportLauncher = registerForActivityResult(new ActivityResultContracts.OpenDocumentTree(), uri -> exportToFolder(uri));

    }

    /**
     * Opens the welcome screen whenever the controller reports it has not been shown yet. Nothing
     * here records that it was shown; that is left to the controller.
     */
    private void openWelcomeIfUnlicensed() {
        if (!surveyController.isWelcomeShown()) {
            this.startActivityWithExtras(null, WelcomeActivity.class);
        }
    }


    /**
     * Recursively detach the background drawables of a view and remove its children.
     *
     * @param view The view to recycle.
     */
    private void releaseViews(View view) {
        // Clearing the drawable's callback removes the drawable's reference back to this view, so
        // a drawable held elsewhere no longer keeps the view tree reachable.
        if (view != null && view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }

        // AdapterView is skipped because its removeAllViews throws UnsupportedOperationException,
        // although its background was still cleared above. Children are visited by index before
        // removeAllViews empties the group. A null view fails both checks and returns at once.
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int index = 0; index < ((ViewGroup) view).getChildCount(); ++index) {
                releaseViews(((ViewGroup) view).getChildAt(index));
            }

            ((ViewGroup) view).removeAllViews();
        }
    }

    /**
     * Open the activity for creating a new survey.
     *
     * @param view The clicked view.
     */
    public void addSurvey(View view) {
        this.startActivityWithExtras(null, AddSurveyActivity.class);
    }

    /**
     * Open the activity for caching surveys.
     *
     * @param extras           Holds the survey to cache.
     */
    public final void startCacheSurvey(final Bundle extras) {
        // SurveyListCallbacks.cacheSurvey calls this with extras prepared by the controller, and
        // they are passed through unchanged.
        this.startActivityWithExtras(extras, CacheSurveyActivity.class);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item visibility is decided later, in onPrepareOptionsMenu.
        getMenuInflater().inflate(MenuIds.main, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // This runs again after each invalidateOptionsMenu, which onResume calls, so a lock change
        // made in SetupAppLockActivity shows up on return.
        if (appPreferences != null && appPreferences.isAppLocked()) {
            menu.findItem(ViewIds.action_lock_app).setVisible(false);
            menu.findItem(ViewIds.action_unlock_app).setVisible(true);
        } else {
            menu.findItem(ViewIds.action_lock_app).setVisible(true);
            menu.findItem(ViewIds.action_unlock_app).setVisible(false);
        }

        menu.findItem(ViewIds.action_update).setVisible(UpdateChecker.isUpdateAvailable());
        menu.findItem(ViewIds.action_about).setVisible(true);
        menu.findItem(ViewIds.action_license).setVisible(true);

        // For a locked app this block overrides everything above: of the five items, only unlock
        // stays visible. Unlocked, lock, about and license are visible, unlock is hidden, and
        // update shows only while UpdateChecker reports an update.
        if (appPreferences.isAppLocked()) {
            menu.findItem(ViewIds.action_unlock_app).setVisible(true);
            menu.findItem(ViewIds.action_lock_app).setVisible(false);
            menu.findItem(ViewIds.action_update).setVisible(false);
            menu.findItem(ViewIds.action_about).setVisible(false);
            menu.findItem(ViewIds.action_license).setVisible(false);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The home item is consumed without doing anything.
        if (id == android.R.id.home) {
            return true;
        }

        if (id == ViewIds.action_about) {
            this.startActivityWithExtras(null, WelcomeActivity.class);
            return true;
        }

        // Both items open the same setup screen; isAppLocked only decides which of the two is
        // visible.
        if (id == ViewIds.action_lock_app || id == ViewIds.action_unlock_app) {
            this.startActivityWithExtras(null, SetupAppLockActivity.class);
            return true;
        }

        if (id == ViewIds.action_license) {
            this.startActivityWithExtras(null, ActivateLicenseActivity.class);
            return true;
        }

        if (id == ViewIds.action_update) {
            showUpdatePrompt();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Displays an alert dialog asking the user whether to update the APK.
     */
    private void showUpdatePrompt() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle(StringResources.update_apk);
        // Not cancelable, so the dialog closes only through yes or no; no is a no-op.
        dialogBuilder.setCancelable(false);
        dialogBuilder.setMessage(StringResources.update_apk_new_version_available);

        dialogBuilder.setPositiveButton(StringResources.yes, this::openUpdateApk);
        dialogBuilder.setNegativeButton(StringResources.no, MainActivity::onUpdateDeclined);

        dialogBuilder.create().show();
    }

    /**
     * Open the activity for updating the APK.
     *
     * @param dialog The alert dialog.
     * @param which  The option pressed by the user.
     */
    private void openUpdateApk(DialogInterface dialog, int which) {
        this.startActivityWithExtras(null, UpdateAPKActivity.class);
    }

    /**
     * Called when the user declines the update.
     *
     * @param dialog The alert dialog.
     * @param which  The option pressed by the user.
     */
    private static void onUpdateDeclined(DialogInterface dialog, int which) {
        // Do nothing.
    }

    @Override
    public void onBackPressed() {
        long now = System.currentTimeMillis();

        // Exit takes two presses within 3000 ms. With presses at 10000 and 11500 the gap is 1500,
        // so the second one finishes. A press at 14500 after the one at 10000 has a gap of 4500,
        // so it shows the toast again and restarts the window.
        if (now - lastBackPressTime > 3000) {
            lastBackPressTime = now;
            this.showToast(StringResources.press_back_to_exit);
        } else {
            this.finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // The controller receives onStart only after the framework's own onStart has run.
        surveyController.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each registration here is paired with an unregister in onPause.
        ReceiverRegistry.getInstance(this).register(syncReceiver, syncFilter);
        ReceiverRegistry.getInstance(this).register(firebaseSurveyReceiver, firebaseSurveyFilter);
        ReceiverRegistry.getInstance(this).register(firebaseTimeErrorReceiver, firebaseTimeErrorFilter);

        // Forces onPrepareOptionsMenu to run again with the current lock state and update
        // availability.
        this.invalidateOptionsMenu();

        // Surveys are reloaded on every resume, so changes made in other screens appear when the
        // user returns.
        surveyController.reloadSurveys();
    }

    @Override
    public void onStop() {
        // The update check is stopped before the controller's own stop.
        UpdateChecker.stop();

        surveyController.onStop();

        super.onStop();
    }

    @Override
    public void onPause() {
        // The controller's onFinish runs on every pause, before the receivers are removed.
        surveyController.onFinish();

        // A single try covers all three unregister calls. An IllegalArgumentException is printed
        // instead of propagating, so super.onPause still runs.
        try {
            ReceiverRegistry.getInstance(this).unregister(syncReceiver);
            ReceiverRegistry.getInstance(this).unregister(firebaseSurveyReceiver);
            ReceiverRegistry.getInstance(this).unregister(firebaseTimeErrorReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The root is null when onCreate finished early, which releaseViews tolerates.
        this.releaseViews(this.findViewById(ViewIds.root));

        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 1 is handled. The toast shows when the result array is empty, which
        // Android reports for an interrupted request, or when the first result is not granted.
        // Later entries are not checked.
        if (requestCode == 1 && (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            this.showToast(StringResources.write_permission_denied);
        }
    }

    /**
     * Short toast from a string resource id. displayToast is the long-duration variant for
     * ready-made strings.
     */
    private void showToast(int message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Show a dialog to ask the user whether to clear a survey's responses.
     *
     * @param survey The respective survey.
     */
    private void showClearResponsesDialog(final Survey survey) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle(unnamed.TextHelper.formatResource(getApplicationContext(), StringResources.main_clear_responses, survey.getName()));
        dialogBuilder.setCancelable(false);
        dialogBuilder.setMessage(StringResources.main_clear_prompt);

        // The lambda captures the survey, so the yes handler acts on the survey this dialog was
        // opened for.
        dialogBuilder.setPositiveButton(StringResources.yes, (DialogInterface dialog, int which) -> clearResponses(survey, dialog, which));
        dialogBuilder.setNegativeButton(StringResources.no, MainActivity::onClearDeclined);

        dialogBuilder.create().show();
    }

    /**
     * Called when the user declines clearing the responses.
     *
     * @param dialog The alert dialog.
     * @param which  The option pressed by the user.
     */
    private static void onClearDeclined(DialogInterface dialog, int which) {
        // Do nothing.
    }

    /**
     * Show a dialog to ask the user whether to delete a survey.
     *
     * @param survey The respective survey.
     */
    private void showDeleteSurveyDialog(final Survey survey) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle(TextHelper.formatResource(getApplicationContext(), StringResources.main_delete_survey, survey.getName()));
        dialogBuilder.setCancelable(false);
        dialogBuilder.setMessage(StringResources.main_delete_prompt);

        // As with clearing, the captured survey travels to deleteSurvey only when the user
        // confirms.
        dialogBuilder.setPositiveButton(StringResources.yes, (DialogInterface dialog, int which) -> deleteSurvey(survey, dialog, which));
        dialogBuilder.setNegativeButton(StringResources.no, MainActivity::onDeleteDeclined);

        dialogBuilder.create().show();
    }

    /**
     * Called when the user declines deleting the survey.
     *
     * @param dialog The alert dialog.
     * @param which  The option pressed by the user.
     */
    private static void onDeleteDeclined(DialogInterface dialog, int which) {
        // Do nothing.
    }

    /**
     * Show a dialog to ask the user whether to export a survey.
     *
     * @param survey The respective survey.
     */
    private void showExportDialog(final Survey survey) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle(TextHelper.formatResource(getApplicationContext(), StringResources.main_export_responses, survey.getName()));
        dialogBuilder.setCancelable(false);
        dialogBuilder.setMessage(StringResources.main_export_prompt);

        // Confirming does not export yet; it leads to the folder picker through exportSurvey.
        dialogBuilder.setPositiveButton(StringResources.yes, (DialogInterface dialog, int which) -> exportSurvey(survey, dialog, which));
        dialogBuilder.setNegativeButton(StringResources.no, MainActivity::onExportDeclined);

        dialogBuilder.create().show();
    }

    /**
     * Called when the user declines the export.
     *
     * @param dialog The alert dialog.
     * @param which  The option pressed by the user.
     */
    private static void onExportDeclined(DialogInterface dialog, int which) {
        // Do nothing.
    }

    /**
     * Delete a specific survey.
     *
     * @param survey The respective survey.
     * @param dialog The alert dialog.
     * @param which  The option pressed by the user.
     */
    private void deleteSurvey(final Survey survey, final DialogInterface dialog, final int which) {
        // The error toast appears only when the controller could not delete the survey.
        if (!surveyController.deleteSurvey(survey)) {
            this.showToast(StringResources.main_delete_survey_err);
        } else {
            // The list is reloaded only after success, so the deleted survey disappears from view.
            surveyController.reloadSurveys();
        }
    }

    /**
     * Clear the responses for a specific survey.
     *
     * @param survey   The respective survey.
     * @param dialog   The alert dialog.
     * @param which    The option pressed by the user.
     */
    private void clearResponses(final Survey survey, final DialogInterface dialog, final int which) {
        // The error toast appears only when the controller could not clear the responses.
        if (!surveyController.clearResponses(survey)) {
            this.showToast(StringResources.main_clear_results_err);
        } else {
            // Reloading after a successful clear lets the list show the survey's emptied state.
            surveyController.reloadSurveys();
        }
    }

    /**
     * Remember the survey to export and let the user pick the destination.
     *
     * @param survey The survey whose responses to export.
     * @param dialog The alert dialog.
     * @param which  The option pressed by the user.
     */
    private void exportSurvey(final Survey survey, final DialogInterface dialog, final int which) {
        // The launcher result carries only a Uri, so the survey is kept here and paired with that
        // Uri in exportToFolder. A second export before the result arrives replaces it.
        pendingSurvey = survey;
        // A null start location lets the system picker open at its default place. The chosen tree
        // Uri, or null if the user backs out, arrives in exportToFolder.
        exportLauncher.launch(null);
    }

    private void exportToFolder(Uri uri) {
        // A null Uri means the picker was cancelled. Nothing is exported, and pendingSurvey keeps
        // its value.
        if (uri != null) {
            final int flags = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
            // Taking the persistable read and write grant keeps access to the chosen folder after
            // this process ends, not only for the current session.
            getContentResolver().takePersistableUriPermission(uri, flags);
            // pendingSurvey is the survey stored by the most recent exportSurvey call.
            surveyController.exportResponses(uri, pendingSurvey);
        }
    }

    private void showFatalErrorDialog(int message) {
        // Shown for time errors through TimeErrorCallbacks. Its single button only dismisses the
        // dialog.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle(StringResources.fatal_error);
        dialogBuilder.setCancelable(false);
        dialogBuilder.setMessage(message);
        dialogBuilder.setPositiveButton(StringResources.yes, MainActivity::onFatalErrorOk);
        dialogBuilder.create().show();
    }

    private static void onFatalErrorOk(DialogInterface dialog, int which) {
    }

    private void showUnsyncedLockError() {
        // Reached from openOfflineSurvey when a locked survey still has responses in the
        // repository.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(StringResources.error);
        builder.setCancelable(false);
        builder.setMessage(StringResources.lock_survey_error_cannot_start_unsynced);
        builder.setPositiveButton(StringResources.ok, MainActivity::onLockErrorOk);
        builder.create().show();
    }

    private static void onLockErrorOk(DialogInterface dialog, int which) {
    }

    /**
     * Static, so it holds no implicit reference to the activity. A raw WeakReference returns null
     * once the activity is collected; the cast then passes and the method call throws a
     * NullPointerException, which each handler catches and prints, so the action does nothing.
     */
    private static final class SurveyItemCallbacks implements SurveyItemListener {
        private final WeakReference activityRef;

        private SurveyItemCallbacks(final MainActivity activity) {
            activityRef = new WeakReference(activity);
        }

        @Override
        public void onSync(Survey survey) {
            // onSync and onRetry both go to the controller's openSyncOptions.
            try {
                ((MainActivity) activityRef.get()).getSurveyController().openSyncOptions(survey);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onOpenPreferences(Survey survey) {
            // Every survey-specific launch passes the id under the "surveyId" key.
            Bundle extras = new Bundle();
            extras.putLong("surveyId", survey.getId());

            try {
                ((MainActivity) activityRef.get()).startActivityFromCallback(extras, PreferencesActivity.class);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onViewResponses(Survey survey) {
            Bundle extras = new Bundle();
            extras.putLong("surveyId", survey.getId());

            try {
                ((MainActivity) activityRef.get()).startActivityFromCallback(extras, ViewResponsesActivity.class);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onOpenSurvey(Survey survey) {
            // Goes through openOfflineSurvey so the lock check applies before the survey opens.
            try {
                ((MainActivity) activityRef.get()).openOfflineSurvey(survey);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onDeleteSurvey(Survey survey) {
            // Deletion is confirmed first; the delete itself happens in deleteSurvey.
            try {
                ((MainActivity) activityRef.get()).showDeleteSurveyDialog(survey);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onExportResponses(Survey survey) {
            try {
                ((MainActivity) activityRef.get()).showExportDialog(survey);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onRemove(Survey survey) {
            // Unlike onDeleteSurvey, remove goes straight to the controller with no confirmation
            // dialog.
            try {
                ((MainActivity) activityRef.get()).getSurveyController().remove(survey);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onRetry(Survey survey) {
            try {
                ((MainActivity) activityRef.get()).getSurveyController().openSyncOptions(survey);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPauseSync(Survey survey) {
            try {
                ((MainActivity) activityRef.get()).getSurveyController().pause(survey);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onScrollTo(final int position) {
            try {
                // Looks the list up again through the activity instead of keeping a strong
                // reference to it in this object.
                final ListView listView = (ListView) ((MainActivity) activityRef.get()).findViewById(ViewIds.survey_listView);
                // Posting defers the smooth scroll until work already queued on the list view,
                // such as a pending layout, has run on the UI thread.
                listView.post(() -> scrollListTo(listView, position));
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onClearResponses(Survey survey) {
            try {
                ((MainActivity) activityRef.get()).showClearResponsesDialog(survey);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onOpenSyncOptions(Survey survey) {
            Bundle extras = new Bundle();
            extras.putLong("surveyId", survey.getId());

            try {
                ((MainActivity) activityRef.get()).startActivityFromCallback(extras, SyncOptionsActivity.class);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSetupLock(Survey survey) {
            Bundle extras = new Bundle();
            extras.putLong("surveyId", survey.getId());

            try {
                ((MainActivity) activityRef.get()).startActivityFromCallback(extras, SetupSurveyLockActivity.class);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onReadSyncLogs(Survey survey) {
            Bundle extras = new Bundle();
            extras.putLong("surveyId", survey.getId());

            try {
                ((MainActivity) activityRef.get()).startActivityFromCallback(extras, ReadSyncLogsActivity.class);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onViewError(Survey survey) {
            Bundle extras = new Bundle();
            extras.putLong("surveyId", survey.getId());

            try {
                ((MainActivity) activityRef.get()).startActivityFromCallback(extras, ViewErrorActivity.class);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        private static void scrollListTo(ListView listView, int position) {
            listView.smoothScrollToPosition(position);
        }
    }

    /**
     * Carries controller-level requests: progress, messages, toasts, launches and view toggles.
     * Like the item callbacks, it reaches the activity only through a weak reference.
     */
    private static final class SurveyListCallbacks implements SurveyListListener {
        private final WeakReference activityRef;

        private SurveyListCallbacks(final MainActivity activity) {
            activityRef = new WeakReference(activity);
        }

        @Override
        public void hideProgress() {
            // hideProgressOnUiThread switches to the UI thread, so the controller may call this
            // from any thread.
            try {
                ((MainActivity) activityRef.get()).hideProgressOnUiThread();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void showMessage(final String message) {
            try {
                ((MainActivity) activityRef.get()).showMessageDialog(message);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void sendEmail(final Intent intent) {
            try {
                ((MainActivity) activityRef.get()).startShareChooser(intent);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void cacheSurvey(final Bundle extras) {
            try {
                ((MainActivity) activityRef.get()).startCacheSurvey(extras);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void setAddSurveyVisible(final boolean showViews) {
            try {
                // The add button and its separator are always shown or hidden together.
                if (showViews) {
                    ((MainActivity) activityRef.get()).findViewById(ViewIds.add_survey).setVisibility(View.VISIBLE);
                    ((MainActivity) activityRef.get()).findViewById(ViewIds.separator).setVisibility(View.VISIBLE);
                } else {
                    ((MainActivity) activityRef.get()).findViewById(ViewIds.add_survey).setVisibility(View.GONE);
                    ((MainActivity) activityRef.get()).findViewById(ViewIds.separator).setVisibility(View.GONE);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void showLockScreen(Bundle extras) {
            // The controller supplies the extras for the lock screen, and they are forwarded
            // unchanged.
            try {
                ((MainActivity) activityRef.get()).startActivityFromCallback(extras, LockScreenActivity.class);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void showLongToast(String message) {
            try {
                ((MainActivity) activityRef.get()).displayToast(message);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void showProgress(int messageResId) {
            // The resource id is used only when a new dialog has to be built; see
            // showProgressDialog.
            try {
                ((MainActivity) activityRef.get()).showProgressOnUiThread(messageResId);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void showRefreshMessage(String message) {
            // Unlike showMessage, confirming this dialog reloads the survey list.
            try {
                ((MainActivity) activityRef.get()).showAlertMessage(message);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void showToast(int stringResId) {
            try {
                ((MainActivity) activityRef.get()).showToast(stringResId);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void shareSurvey(String shareLink) {
            try {
                // The activity is cast to Context for the intent, and the QR image's path travels
                // as the file path extra.
                Intent intent = new Intent((Context) activityRef.get(), ShareSurveyActivity.class);
                // The controller's string is passed under ShareSurveyActivity's EXTRA_FILE_PATH
                // key.
                intent.putExtra(ShareSurveyActivity.EXTRA_FILE_PATH, shareLink);
                ((MainActivity) activityRef.get()).startActivity(intent);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void clearIntentExtras() {
            try {
                ((MainActivity) activityRef.get()).getIntent().removeExtra("importedSurvey");
                ((MainActivity) activityRef.get()).getIntent().removeExtra("message");
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    private void hideProgressOnUiThread() {
        // Dialogs must be touched on the UI thread, so the hide is posted there.
        this.runOnUiThread(this::hideProgressDialog);
    }

    /**
     * Receives per-survey sync results from the "SyncBroadcastReceiver" action while the activity
     * is resumed.
     */
    private static final class SyncCallbacks implements SyncListener {
        private final WeakReference activityRef;

        private SyncCallbacks(final MainActivity activity) {
            activityRef = new WeakReference(activity);
        }

        @Override
        public void onSurveySynced(long surveyId) {
            // The survey is read fresh from the repository by id, then handed to the controller to
            // update its list entry.
            Survey survey = null;

            try {
                // The lookup and the update share one try block, so a collected activity skips
                // both.
                survey = ((MainActivity) activityRef.get()).getSurveyRepository().findById(surveyId);
                ((MainActivity) activityRef.get()).getSurveyController().updateSurvey(survey);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSyncDone() {
        }
    }

    /**
     * The class is public, but its constructor is private, so only this activity creates
     * instances.
     */
    public static final class FirebaseCallbacks implements FirebaseSurveyBroadcastReceiver.SurveyIdListener {
        private final WeakReference activityRef;

        private FirebaseCallbacks(final MainActivity activity) {
            activityRef = new WeakReference(activity);
        }

        @Override
        public void onSurveyIdReceived(final long surveyId) {
            try {
                // Same path as a sync result: fetch the survey by id from the repository and let
                // the controller update it.
                Survey survey = ((MainActivity) activityRef.get()).getSurveyRepository().findById(surveyId);
                ((MainActivity) activityRef.get()).getSurveyController().updateSurvey(survey);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Turns a time error into the fatal error dialog, using the fatal_error_time message.
     */
    private static final class TimeErrorCallbacks implements ServerTimeSync.TimeErrorListener {
        private final WeakReference activityRef;

        private TimeErrorCallbacks(final MainActivity activity) {
            activityRef = new WeakReference(activity);
        }

        @Override
        public void onTimeError() {
            try {
                ((MainActivity) activityRef.get()).showFatalError(StringResources.fatal_error_time);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    private void showMessageDialog(final String text) {
        // Plain message dialog whose OK button only dismisses it.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setCancelable(false);
        dialogBuilder.setMessage(text);

        dialogBuilder.setNeutralButton(StringResources.ok, MainActivity::onMessageOk);

        dialogBuilder.create().show();
    }

    private static void onMessageOk(DialogInterface dialog, int which) {
    }

    private void showAlertMessage(final String text) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setCancelable(false);
        dialogBuilder.setMessage(text);
        // The OK handler reloads surveys, which is what sets this dialog apart from
        // showMessageDialog.
        dialogBuilder.setNeutralButton(StringResources.ok, this::refreshAfterAlert);
        dialogBuilder.create().show();
    }

    private void refreshAfterAlert(DialogInterface dialog, int which) {
        surveyController.reloadSurveys();
    }

    private void displayToast(String message) {
        // Long toast for a ready-made string, used by the controller's showLongToast.
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    private void openOfflineSurvey(Survey survey) {
        // A locked survey is not opened while the repository holds any response for it.
        // The user sees the unsynced-lock error instead.
        if (survey.isLocked() && surveyRepository.countAllResponses(survey) > 0) {
            showUnsyncedLockError();
            return;
        }

        final Bundle extras = new Bundle();
        // The survey id is the only data the offline survey screen receives.
        extras.putLong("surveyId", survey.getId());

        try {
            this.startActivityWithExtras(extras, OfflineSurveyActivity.class);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void startShareChooser(Intent intent) {
        // Wraps the controller's intent in a chooser titled with the main_send_email string.
        this.startActivity(Intent.createChooser(intent, this.getString(StringResources.main_send_email)));
    }

    private void startActivityFromCallback(Bundle args, Class targetActivity) {
        // Lets the static callback classes reach startActivityWithExtras with the same behaviour.
        this.startActivityWithExtras(args, targetActivity);
    }

    private void startActivityWithExtras(Bundle extras, Class targetActivity) {
        final Intent intent = new Intent(this, targetActivity);

        // Null extras are allowed; the intent then carries none.
        if (extras != null) {
            intent.putExtras(extras);
        }

        this.startActivity(intent);
    }

    private void showFatalError(int message) {
        showFatalErrorDialog(message);
    }

    private ItemActions getSurveyController() {
        return surveyController;
    }

    private RecordDao getSurveyRepository() {
        return surveyRepository;
    }

    private void showProgressOnUiThread(final int msgResId) {
        this.runOnUiThread(() -> showProgressDialog(msgResId));
    }

    private void hideProgressDialog() {
        // The dialog is cancelled if it is showing, and the field is nulled in both branches. The
        // next showProgressDialog therefore builds a fresh dialog with its own message.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
            progressDialog = null;
        } else if (progressDialog != null) {
            progressDialog = null;
        }
    }

    private void showProgressDialog(int messageId) {
        // Three cases. A dialog that exists but is hidden is shown again with its old message,
        // ignoring messageId. No dialog builds a new, non-cancelable one. A dialog already showing
        // is left as it is.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        } else if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(this.getString(messageId));
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }
}
