/*
 * Runs one survey caching job behind a progress dialog and closes itself when the job reports an
 * outcome. onCreate reads the survey id from the intent, loads the survey, shows the dialog and
 * then builds a SurveyWebController. It hands that controller a CacheSurveyCallback, which reaches
 * the activity only through a weak reference. The controller reports through that callback: status
 * methods add lines to the shared message string, updateProgress rewrites a trailing percentage,
 * and the exit methods show a toast, dismiss the dialog and finish. Dialog text changes are posted
 * to the UI thread, so the callbacks may come from a background thread.
 */
package com.galsavo.offlinesurveys.cacheSurvey;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.galsavo.offlinesurveys.OfflineSurveys;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.CacheStore;
import unnamed.CacheTask;
import unnamed.CacheSurveyListener;
import unnamed.FilesCallback;
import unnamed.LayoutIds;
import unnamed.PropertyStore;
import unnamed.RecordDao;
import unnamed.StringResources;
import unnamed.StructureChangeCallback;
import unnamed.Survey;
import unnamed.SurveyWebController;
import unnamed.TextHelper;
import unnamed.ViewIds;

public class CacheSurveyActivity extends AppCompatActivity {

    /**
     * Set by showCachingDialog and set to null by dismissDialog; a null or hidden dialog makes
     * updateDialogMessage do nothing.
     */
    public ProgressDialog progressDialog;
    /**
     * Accumulated dialog text; the status methods append to it, and updateProgress edits its
     * trailing percentage in place.
     */
    public String message;
    public Survey survey;
    public CacheTask cacheTask;
    /**
     * Static, so other code can ask through isRunning whether a caching job is under way without
     * holding an instance; onCreate sets it and exitWithMessage clears it.
     */
    public static boolean running = false;

    public static boolean isRunning() {
        return running;
    }

    private void dismissDialog() {
        // Clearing the field after dismissing makes later posted updates and a second call, such
        // as the one in onDestroy after exitWithMessage, do nothing.
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }


    private void showToast(String string) {
        Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
    }

    /**
     * Recursively detaches background drawable callbacks and empties every non-adapter ViewGroup,
     * so the view tree no longer refers back to this activity once it is destroyed.
     */
    private void releaseViews(View view) {
        if (null != view.getBackground()) {
            view.getBackground().setCallback(null);
        }
        // AdapterView is skipped because its removeAllViews throws UnsupportedOperationException.
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                releaseViews(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }

    public final void showCachingDialog() {
        // Resets the accumulated text so each caching run starts with an empty message.
        message = "";
        progressDialog = new ProgressDialog(CacheSurveyActivity.this);
        progressDialog.setTitle(TextHelper.formatResource(getApplicationContext(), StringResources.cache_survey_caching_placeholder, survey.getName()));
        progressDialog.setIndeterminate(false);
        // Back cancels the dialog, and the cancel listener forwards that to cacheTask.cancel();
        // touching outside does not cancel.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                cacheTask.cancel();
            }
        });
        progressDialog.show();
    }


    public final void appendMessage(String string) {
        // Guards the concat below against a null message, so appends work even before
        // showCachingDialog has initialised it.
        if (null == message) {
            message = "";
        }
        message = message.concat(string);
        updateDialogMessage(message);
    }

    public final void exitWithMessage(String string) {
        if (null != string && string.length() > 0) {
            showToast(string);
        }
        dismissDialog();
        running = false;
        finish();
    }

    public final String getMessage() {
        return message;
    }

    public final void showDownloadingStatus() {
        // A newline is added only when there is earlier text, so the first status line has no
        // leading blank line.
        if (message.length() > 0) {
            appendMessage("\n");
        }
        appendMessage(getString(StringResources.cache_survey_downloading_html));
        return;
    }

    public final void appendSuccess() {
        // Changes only the string and does not push it to the dialog; the new text appears with
        // the next appendMessage or updateProgress.
        message = message.concat("Success");
        return;
    }

    public final void showVerifyingProperties() {
        appendMessage(getString(StringResources.cache_survey_verifying_survey_properties));
        return;
    }

    public final void showStructureChangedDialog(final StructureChangeCallback listener) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(getString(StringResources.cache_survey_error_report));
        // The dialog cannot be dismissed without a choice, so the listener always receives exactly
        // one answer: true for yes, false for no.
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setMessage(StringResources.cache_survey_survey_structure_changed);
        alertDialogBuilder.setPositiveButton(StringResources.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.respond(true);
            }
        });
        alertDialogBuilder.setNegativeButton(StringResources.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.respond(false);
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
        return;
    }


    public final void showDbConstructionStarted() {
        appendMessage(getString(StringResources.cache_survey_db_construction_started));
        return;
    }

    public final void appendCompletion() {
        message = message.concat("Success");
        return;
    }

    public final void showFilesNotDownloaded(FilesCallback listener) {
        // The user is not asked; a long toast is shown and the callback is answered with true
        // straight away.
        Toast.makeText(CacheSurveyActivity.this, getString(StringResources.cache_survey_files_not_downloaded), Toast.LENGTH_LONG).show();
        listener.respond(true);
        return;
    }

    public final void showLoadingSurvey() {
        appendMessage(getString(StringResources.cache_survey_loading_survey));
        return;
    }

    public final void showCachingWebResources() {
        appendMessage(getString(StringResources.cache_survey_caching_web_resources));
        return;
    }

    /**
     * A zero value is ignored, so the status line gets no percentage until real progress arrives.
     */
    public final void updateProgress(int progress) {
        if (progress == 0) {
            return;
        }
        if (null != message) {
            // A status line ending in the ellipsis gets its first percentage appended; for example
            // "Downloading…" with 10 becomes "Downloading…10%".
            if (message.endsWith("\u2026") && !message.endsWith("%")) {
                message += progress + "%";
            }
            else {
                // Later calls replace the trailing digits and percent sign, so with the text
                // "Downloading…10%", a call with 25 gives "Downloading…25%". If neither pattern
                // matches, the text is left unchanged.
                Pattern pattern = Pattern.compile("([0-9]+%)\\z");
                Matcher matcher = pattern.matcher(message);

                if (matcher.find()) {
                    message = message.substring(0, matcher.start(1)) + progress + "%";
                }
            }
            updateDialogMessage(message);
        }
        return;
    }

    public final void updateDialogMessage(final String text) {
        // Posting to the UI thread lets the caching job call this from any thread; the showing
        // check runs when the post executes, because the dialog may have been dismissed in the
        // meantime.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != progressDialog && progressDialog.isShowing()) {
                    if (null != text) {
                        progressDialog.setMessage(text);
                    }
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(LayoutIds.activity_blank_background);

        // The default of -1 marks a missing extra; any negative id finishes at once, before a
        // dialog or task exists, so onDestroy finds cacheTask null.
        long id = getIntent().getLongExtra("surveyId", -1L);
        if (id < 0) {
            finish();
            return;
        }

        RecordDao recordDao = OfflineSurveys.getInstance().getAppComponent().getRecordDao();
        CacheStore cacheStore = OfflineSurveys.getInstance().getAppComponent().getCacheStore();
        PropertyStore propertyStore = OfflineSurveys.getInstance().getAppComponent().getPropertyStore();

        survey = recordDao.findById(id);

        // The dialog is shown before the controller is built, because updateDialogMessage drops
        // any text sent while no dialog is showing.
        showCachingDialog();
        cacheTask = new SurveyWebController(survey, new CacheSurveyCallback(this), getApplicationContext(), recordDao, cacheStore, propertyStore);
        running = true;
        return;
    }


    @Override
    public void onDestroy() {
        // cacheTask is null when onCreate finished early because of a bad survey id.
        if (null != cacheTask) {
            cacheTask.release();
        }
        releaseViews(findViewById(ViewIds.root));
        // Dismissing here keeps a still-showing dialog from outliving the activity's window.
        dismissDialog();
        super.onDestroy();
        return;
    }

    /**
     * Forwards each listener call to the activity. When the weak reference has been cleared, the
     * call throws NullPointerException, which is caught and printed, so the call does nothing.
     */
    public static class CacheSurveyCallback implements CacheSurveyListener {
        /**
         * A weak reference, so a caching job that outlives the activity does not keep it in
         * memory; because it is a raw type, every use needs a cast.
         */
        public final WeakReference activityRef;

        public CacheSurveyCallback(final CacheSurveyActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void showStructureChangedDialog(final StructureChangeCallback callback) {
            try {
                ((CacheSurveyActivity) activityRef.get()).showStructureChangedDialog(callback);
            } catch (NullPointerException nEx) {
                nEx.printStackTrace();
            }
        }

        @Override
        public void updateProgress(int progress) {
            try {
                ((CacheSurveyActivity) activityRef.get()).updateProgress(progress);
            } catch (NullPointerException nEx) {
                nEx.printStackTrace();
            }
        }

        @Override
        public void exitWithSurveyCached() {
            try {
                ((CacheSurveyActivity) activityRef.get()).exitWithMessage(((CacheSurveyActivity) activityRef.get()).getString(StringResources.cache_survey_survey_cached));
            } catch (NullPointerException nEx) {
                nEx.printStackTrace();
            }
        }

        @Override
        public void showCachingWebResources() {
            try {
                ((CacheSurveyActivity) activityRef.get()).showCachingWebResources();
            } catch (NullPointerException nEx) {
                nEx.printStackTrace();
            }
        }

        @Override
        public void exitWithStringResource(int resourceId) {
            try {
                ((CacheSurveyActivity) activityRef.get()).exitWithMessage(((CacheSurveyActivity) activityRef.get()).getString(resourceId));
            } catch (NullPointerException nEx) {
                nEx.printStackTrace();
            }
        }

        @Override
        public void showVerifyingProperties() {
            try {
                ((CacheSurveyActivity) activityRef.get()).showVerifyingProperties();
            } catch (NullPointerException nEx) {
                nEx.printStackTrace();
            }
        }

        @Override
        public void appendCompletion() {
            try {
                ((CacheSurveyActivity) activityRef.get()).appendCompletion();
            } catch (NullPointerException nEx) {
                nEx.printStackTrace();
            }
        }

        @Override
        public String getMessage() {
            try {
                return ((CacheSurveyActivity) activityRef.get()).getMessage();
            } catch (NullPointerException nEx) {
                nEx.printStackTrace();
            }
            // Reached only when the activity is gone, so callers must handle a null message.
            return null;
        }

        @Override
        public void showDownloadingStatus() {
            try {
                ((CacheSurveyActivity) activityRef.get()).showDownloadingStatus();
            } catch (NullPointerException nEx) {
                nEx.printStackTrace();
            }
        }

        @Override
        public void appendSuccess() {
            try {
                ((CacheSurveyActivity) activityRef.get()).appendSuccess();
            } catch (NullPointerException nEx) {
                nEx.printStackTrace();
            }
        }

        @Override
        public void showDbConstructionStarted() {
            try {
                ((CacheSurveyActivity) activityRef.get()).showDbConstructionStarted();
            } catch (NullPointerException nEx) {
                nEx.printStackTrace();
            }
        }

        @Override
        public void showLoadingSurvey() {
            try {
                ((CacheSurveyActivity) activityRef.get()).showLoadingSurvey();
            } catch (NullPointerException nEx) {
                nEx.printStackTrace();
            }
        }

        @Override
        public void showFilesNotDownloaded(ArrayList files, FilesCallback callback) {
            try {
                ((CacheSurveyActivity) activityRef.get()).showFilesNotDownloaded(callback);
            } catch (NullPointerException nEx) {
                nEx.printStackTrace();
            }
        }
    }
}
