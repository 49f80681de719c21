/*
 * Runs a one-off sync of a single survey while a non-cancelable progress dialog lists the messages
 * the sync reports, and closes when the sync reports that it has finished. onCreate loads the
 * survey and the shared stores, shows the dialog and starts SyncTask. The task builds a
 * SurveySyncer in the background from the activity's stores and hands it SyncCallback, which
 * reaches the activity only through a weak reference. Messages are appended and pushed to the
 * dialog on the UI thread, and onSyncFinished dismisses the dialog and finishes the activity.
 */
package com.galsavo.offlinesurveys.manualSync;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.appcompat.app.AppCompatActivity;

import com.galsavo.offlinesurveys.OfflineSurveys;

import java.lang.ref.WeakReference;
import java.util.Collections;

import unnamed.AppPreferences;
import unnamed.CacheStore;
import unnamed.LayoutIds;
import unnamed.RecordDao;
import unnamed.StringResources;
import unnamed.Survey;
import unnamed.SurveySyncer;
import unnamed.SyncListener;
import unnamed.SyncNotifier;
import unnamed.TextHelper;
import unnamed.ViewIds;

public class ManualSyncActivity extends AppCompatActivity {

    public ProgressDialog progressDialog;
    /**
     * Accumulated sync log shown in the dialog; null until the first message arrives.
     */
    public String message;
    public Survey survey;

    public CacheStore cacheStore;
    public RecordDao surveyStore;
    public AppPreferences appPreferences;

    private void showProgressDialog() {

        progressDialog = new ProgressDialog(ManualSyncActivity.this);

        String title = TextHelper.formatResource(getApplicationContext(),
                StringResources.manual_sync_title, survey.getName());

        progressDialog.setTitle(title);
        progressDialog.setMessage(getString(StringResources.manual_sync_message));
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.show();

    }

    private void appendMessage(String text) {

        // Starting from an empty string and adding a newline before every message means the log
        // begins with a blank line: messages "a" then "b" give "\na\nb".
        if (message == null) {
            message = "";
        }

        message = message + "\n" + text;
        updateMessage(message);

    }

    private void updateMessage(final String text) {

        // Sync callbacks are made from doInBackground, so the dialog update is posted to the UI
        // thread, and it is skipped once the dialog is gone or no longer showing.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (progressDialog != null && progressDialog.isShowing()) {

                    if (text != null) {
                        progressDialog.setMessage(text);
                    }

                }

            }
        });

    }

    public final void closeActivity() {
        dismissProgressDialog();
        finish();
    }

    private void dismissProgressDialog() {

        // The reference is cleared only when the dialog was showing; a created but hidden dialog
        // keeps it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_blank_background);

        Intent intent = getIntent();
        long surveyId = intent.getLongExtra("surveyId", -1);

        // A missing surveyId extra gives -1, so the activity closes before any store or dialog is
        // touched.
        if (surveyId < 0) {

            finish();
            return;

        }

        surveyStore = OfflineSurveys.getInstance().getAppComponent().getSurveyStore();
        appPreferences = OfflineSurveys.getInstance().getAppComponent().getAppPreferences();
        survey = surveyStore.findById(surveyId);

        // The dialog is shown before the task starts so early messages have a dialog to update,
        // and its title uses the survey name, so survey must be loaded first.
        showProgressDialog();

        cacheStore = OfflineSurveys.getInstance().getAppComponent().getCacheStore();

        SyncTask syncTask = new SyncTask(getApplicationContext(), new SyncCallback(ManualSyncActivity.this), survey);
        syncTask.execute();

    }

    public static class SyncCallback implements SyncListener {

        /**
         * Held weakly so a pending sync does not keep a finished activity alive; once cleared,
         * get() returns null and the cast-and-call below throws, which the catch logs instead of
         * crashing.
         */
        public final WeakReference activityRef;

        public SyncCallback(ManualSyncActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onSyncMessage(String message) {

            try {

                ((ManualSyncActivity) activityRef.get()).appendMessage(message);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onSyncFinished() {

            try {

                ((ManualSyncActivity) activityRef.get()).closeActivity();

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * A non-static inner class, because doInBackground reads surveyStore, cacheStore and
     * appPreferences from the activity.
     */
    public class SyncTask extends AsyncTask<String, String, String> {

        public final WeakReference contextRef;
        public final SyncNotifier notifier;
        public final SyncListener callback;
        public final Survey survey;

        /**
         * Only a weak reference to the context is kept; the notifier is built at once and given a
         * one-element list holding this survey.
         */
        public SyncTask(Context context, SyncListener callback, Survey survey) {

            this.callback = callback;
            this.survey = survey;

            contextRef = new WeakReference<>(context);

            notifier = new SyncNotifier(context);
            notifier.setSurveys(Collections.singletonList(survey));

        }

        @Override
        public void onPreExecute() { }

        @Override
        public String doInBackground(String... params) {

            try {

                SurveySyncer surveySyncer = new SurveySyncer(notifier, surveyStore, cacheStore, appPreferences);
                surveySyncer.sync(((Context) contextRef.get()).getApplicationContext(), survey, callback);

            } catch (Exception e) {

                e.printStackTrace();
                // If the sync throws, the activity is still closed through the callback, and the
                // notifier is released below on both paths.
                callback.onSyncFinished();

            }

            notifier.release();
            return null;

        }

        @Override
        public void onPostExecute(String message) {
            // doInBackground returns null, so this forwards null to an onSyncMessage that does
            // nothing.
            onSyncMessage(message);
        }

        public void onSyncMessage(String message) { }

    }

    @Override
    public void onDestroy() {

        dismissProgressDialog();
        releaseViews(findViewById(ViewIds.root));
        super.onDestroy();

    }

    /**
     * Walks the view tree depth-first, detaching each background drawable's callback and emptying
     * every ViewGroup after its children are handled; AdapterView subclasses are left alone
     * because their removeAllViews throws UnsupportedOperationException.
     */
    private void releaseViews(View view) {

        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }

        if (view instanceof AdapterView) {
            return;
        }

        if (view instanceof ViewGroup) {

            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                releaseViews(viewGroup.getChildAt(i));
            }

            viewGroup.removeAllViews();

        }

    }

}
