/*
 * Shows the stored sync log of one survey on a read-only screen. It reuses the sync options layout
 * and hides the sync switch, credentials form and auto-sync controls. It then looks up the survey
 * by the id in the launching intent and passes the survey's error flag and log text to
 * showSyncLog.
 */
package com.galsavo.offlinesurveys.sync;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galsavo.offlinesurveys.OfflineSurveys;

import unnamed.RecordDao;
import unnamed.Survey;
import unnamed.TextHelper;
import unnamed.ViewIds;
import unnamed.LayoutIds;
import unnamed.StringResources;

public class ReadSyncLogsActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_sync_options);

        findViewById(ViewIds.sync_enabled).setVisibility(View.GONE);
        findViewById(ViewIds.credentials_form).setVisibility(View.GONE);
        findViewById(ViewIds.auto_sync_container).setVisibility(View.GONE);

        // A missing extra yields the default -1, so a launch without a non-negative survey id
        // closes the screen before the repository is read.
        Long surveyId = getIntent().getLongExtra("surveyId", -1L);
        if (surveyId < 0) {
            finish();
            return;
        }

        RecordDao surveyRepository = OfflineSurveys.getInstance().getAppComponent().getRecordDao();
        Survey survey = surveyRepository.findById(surveyId);

        // fill in the log entries
        showSyncLog(survey.hasSyncError(), survey.getSyncLog());
    }

    /**
     * The error flag picks which of the two status views is shown. A null or empty log shows a
     * fixed placeholder string instead of leaving the text view blank.
     */
    public void showSyncLog(boolean isError, String syncLog) {
        if(isError) {
            findViewById(ViewIds.sync_error).setVisibility(View.VISIBLE);
            findViewById(ViewIds.sync_ok).setVisibility(View.GONE);
        } else {
            findViewById(ViewIds.sync_error).setVisibility(View.GONE);
            findViewById(ViewIds.sync_ok).setVisibility(View.VISIBLE);
        }

        TextView syncLogTextView = (TextView) findViewById(ViewIds.sync_log);
        if(syncLog != null && syncLog.length() > 0) {
            TextHelper.setHtmlText(syncLogTextView, syncLog);
        } else {
            syncLogTextView.setText(StringResources.sync_log_empty);
        }
    }
}
