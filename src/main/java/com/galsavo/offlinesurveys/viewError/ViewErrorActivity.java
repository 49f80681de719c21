/*
 * Shows why a survey failed: its message log, its sync log and, for LimeSurvey surveys with
 * invalid properties, HTML lists of possibly wrong and possibly correct properties. onCreate loads
 * the survey named by the "surveyId" extra and builds an ErrorReport from it. onResume fills the
 * views from that report each time the screen comes forward, and closes the screen when the report
 * has no errors. refreshSurvey opens CacheSurveyActivity for the same survey, and onResume repeats
 * the check on return.
 */
package com.galsavo.offlinesurveys.viewError;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galsavo.offlinesurveys.OfflineSurveys;
import com.galsavo.offlinesurveys.cacheSurvey.CacheSurveyActivity;

import unnamed.ErrorReport;
import unnamed.LayoutIds;
import unnamed.Survey;
import unnamed.SurveyStore;
import unnamed.TextHelper;
import unnamed.ViewIds;

public class ViewErrorActivity extends AppCompatActivity {
    /**
     * The survey for this activity
     */
    public Survey survey;

    /**
     * The helper for producing error reports
     */
    public ErrorReport errorReport;

    /**
     * Called when the activity is first created.
     * @param savedInstanceState If the activity is being re-initialized after
     *     previously being shut down then this Bundle contains the data it most
     *     recently supplied in onSaveInstanceState(Bundle).  <b><i>Note: Otherwise it is null.</i></b>
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_view_error);

        // -1 is the default for a missing extra, so any negative id means no survey was passed.
        long surveyId = getIntent().getLongExtra("surveyId", -1);
        if (surveyId < 0) {
            // Calling finish in onCreate makes the system go straight to onDestroy, so onResume
            // never sees the null errorReport.
            finish();
            return;
        }

        SurveyStore surveyStore = OfflineSurveys.getInstance().getAppComponent().getSurveyStore();
        survey = surveyStore.findById(surveyId);

        TextView instruction = (TextView) findViewById(ViewIds.instruction);
        // LinkMovementMethod makes links in the instruction text clickable.
        instruction.setMovementMethod(LinkMovementMethod.getInstance());

        errorReport = new ErrorReport(survey, surveyStore);

        if (survey.shouldHideInstruction()) {
            findViewById(ViewIds.instruction).setVisibility(View.GONE);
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

    /**
     * Called when the activity resumes.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (errorReport.hasNoErrors()) {
            finish();
        } else {

            String messageLog =errorReport.getMessageLog();
            // A null log leaves that view with its layout text.
            if (messageLog != null) {
                TextView errorMessage = (TextView) findViewById(ViewIds.log);
                errorMessage.setText(messageLog);
            }

            String syncLog = errorReport.getSyncLog();
            if (syncLog != null) {
                TextView errorMessage = (TextView) findViewById(ViewIds.sync_log);
                errorMessage.setText(syncLog);
            }

            // With valid properties both containers are hidden; when properties are invalid but no
            // LimeSurvey URL is set, neither container is touched and both keep their layout
            // visibility.
            if (survey.hasValidProperties()) {
                findViewById(ViewIds.limesurvey_wrong_properties_container).setVisibility(View.GONE);
                findViewById(ViewIds.limesurvey_correct_properties_container).setVisibility(View.GONE);
            } else if (survey.getLimeSurveyUrl() != null && survey.getLimeSurveyUrl().length() > 0) {
                // This is a LimeSurvey survey, so show the possibly wrong and correct properties
                String possiblyWrongProperties = errorReport.getPossiblyWrongProperties();
                if (possiblyWrongProperties != null) {
                    TextView wrongProperties = (TextView) findViewById(ViewIds.limesurvey_wrong_properties);
                    // The property text is HTML, so it is rendered through TextHelper rather than
                    // set as plain text.
                    TextHelper.setHtmlText(wrongProperties, possiblyWrongProperties);
                }

                String possiblyCorrectProperties = errorReport.getPossiblyCorrectProperties();
                if (possiblyCorrectProperties != null) {
                    TextView correctProperties = (TextView) findViewById(ViewIds.limesurvey_correct_properties);
                    TextHelper.setHtmlText(correctProperties, possiblyCorrectProperties);
                }
            }
        }
    }

    public void refreshSurvey(View view) {
        Intent launchSurvey = new Intent(this, CacheSurveyActivity.class);
        // The id is passed on so CacheSurveyActivity works on this same survey.
        launchSurvey.putExtra("surveyId", survey.getId());
        startActivity(launchSurvey);
    }
}
