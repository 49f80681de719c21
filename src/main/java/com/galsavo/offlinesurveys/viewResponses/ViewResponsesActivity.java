/*
 * Lists the stored responses of the survey named by the "surveyId" extra in a ListView backed by a
 * database cursor. onCreate loads the survey and sets the title. It then either shows a blocking
 * error dialog when there are no responses or builds a ResponsesAdapter on the cursor. The field
 * cursor is closed in onStop and queried again in onStart, which hands the new cursor to the
 * adapter; onDestroy closes any cursor still open. The adapter reaches the activity only through
 * ActivityCallback, to close it or to open a response in OfflineSurveyActivity.
 */
package com.galsavo.offlinesurveys.viewResponses;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.galsavo.offlinesurveys.OfflineSurveys;
import com.galsavo.offlinesurveys.offlineSurvey.OfflineSurveyActivity;

import java.lang.ref.WeakReference;

import unnamed.LayoutIds;
import unnamed.ResponsesAdapter;
import unnamed.ResponsesCallback;
import unnamed.StringResources;
import unnamed.Survey;
import unnamed.SurveyStore;
import unnamed.TextHelper;
import unnamed.ViewIds;
import unnamed.WebserviceHelper;

public class ViewResponsesActivity extends AppCompatActivity {

    /**
     * Null between onStop and the next onStart.
     */
    public Cursor cursor;
    public SurveyStore surveyStore;
    public Survey survey;
    public ResponsesAdapter responsesAdapter;

    /**
     * Not cancelable, so the only way out is the OK button, which finishes the activity; the
     * string passed in, here the survey title, is formatted into the message.
     */
    public final void showDataError(String error) {
        // show an error of why this can't load
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setTitle(StringResources.view_responses_data_error_title);
        b.setCancelable(false);
        b.setMessage(TextHelper.formatResource(getApplicationContext(), StringResources.view_responses_data_error_message, error));
        b.setNeutralButton(StringResources.ok, (dialog, which) -> onDataErrorDismissed(dialog, which));
        AlertDialog dialog = b.create();
        dialog.show();
    }

    public final void onDataErrorDismissed(DialogInterface dialog, int which) {
        finish();
    }

    /**
     * Called when the activity is first created.
     * @param savedInstanceState If the activity is being re-initialized after
     *     previously being shut down then this Bundle contains the data it most
     *     recently supplied in onSaveInstanceState(Bundle).  <b><i>Note: Otherwise it is null.</i></b>
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(LayoutIds.activity_view_responses);

        // -1 is the default for a missing extra, so negative ids end the activity before any
        // lookup.
        long surveyId = this.getIntent().getLongExtra("surveyId", -1);
        if (surveyId < 0) {
            finish();
            return;
        }

        surveyStore = OfflineSurveys.getInstance().getAppComponent().getSurveyStore();
        survey = surveyStore.findById(surveyId);

        this.setTitle(TextHelper.formatResource(getApplicationContext(), StringResources.view_responses_title, survey.getTitle()));

        ListView listView = (ListView) this.findViewById(ViewIds.lv_results);
        // From here on the reloaded survey is used for the cursor, the fields and the adapter.
        survey = surveyStore.reload(survey);
        WebserviceHelper webserviceHelper = OfflineSurveys.getInstance().getAppComponent().getWebserviceHelper();
        cursor = surveyStore.getResponseCursor(survey);

        // With no responses the adapter stays null, and onStart uses that to skip reloading.
        if (cursor == null || cursor.getCount() == 0) {
            showDataError(survey.getTitle());
        } else {
            responsesAdapter = new ResponsesAdapter(this, cursor, webserviceHelper.getFields(survey),
                    survey, new ActivityCallback(this), OfflineSurveys.getInstance().getAppComponent().getPreferences());
            listView.setAdapter(responsesAdapter);
        }
    }

    /**
     * Class to pass to the responses adapter so
     * that it can trigger activity closing and opening.
     */
    public static class ActivityCallback implements ResponsesCallback {
        /**
         * Held weakly so the adapter holding this callback does not keep a finished activity
         * alive; once the activity is collected, get returns null.
         */
        public final WeakReference activityRef;

        public ActivityCallback(ViewResponsesActivity activity) {
            this.activityRef = new WeakReference<ViewResponsesActivity>(activity);
        }

        @Override
        public void closeActivity() {
            // A collected activity makes the call throw NullPointerException, which is caught and
            // printed, so the request is ignored.
            try {
                ((ViewResponsesActivity) this.activityRef.get()).finish();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void openSurvey(Bundle bundleOfDataFromSelectedGridRow) {
            try {
                Intent intent = new Intent((Context) this.activityRef.get(), OfflineSurveyActivity.class);
                intent.putExtras(bundleOfDataFromSelectedGridRow);
                ((ViewResponsesActivity) this.activityRef.get()).startActivity(intent);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onDestroy() {
        if (cursor != null) {
            if (!cursor.isClosed()) {
                cursor.close();
            }
            cursor = null;
        }

        if(responsesAdapter != null){
            Cursor responsesCursor = responsesAdapter.getCursor();
            // This is the cursor handed over in onStart, which onStop may already have closed; the
            // isClosed check skips it then.
            if (responsesCursor != null && !responsesCursor.isClosed()) {
                responsesCursor.close();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onStop() {
        if (cursor != null) {
            // Closing here frees the query while the screen is hidden; onStart opens a new one.
            if (!cursor.isClosed()) {
                cursor.close();
            }
            cursor = null;
        }
        super.onStop();
    }

    /**
     * Called when the activity starts.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Without an adapter the no-data dialog from onCreate is showing; its button closes the screen.
        if (responsesAdapter == null) {
            return;
        }

        // Runs after onCreate as well as on each return, so the list is requeried from the store
        // at every start.
        cursor = surveyStore.getResponseCursor(survey);
        if (cursor == null || cursor.getCount() == 0) {
            // If no responses remain on return, the screen closes instead of showing an empty
            // list.
            finish();
        } else {
            responsesAdapter.changeCursor(cursor);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
