/*
 * Presents the in-survey navigation prompt and replies to the caller with an offlineSurveysNav
 * option: 0 from navigateToPrev, 1 from saveIncompleteResponse, 2 from exit. Buttons are hidden
 * according to the app lock preferences and the survey state. Exit needs either a second press
 * within three seconds or, for a complete survey with exit locked, a correct password from
 * SetupSurveyLockActivity. Back replies RESULT_CANCELED with no option.
 */
package com.galsavo.offlinesurveys.offlineSurvey;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.galsavo.offlinesurveys.OfflineSurveys;
import com.galsavo.offlinesurveys.lock.locksurvey.setup.SetupSurveyLockActivity;

import unnamed.AppPreferences;
import unnamed.LayoutIds;
import unnamed.StringResources;
import unnamed.Survey;
import unnamed.ViewIds;

public class SurveyNavActivity extends AppCompatActivity {

    public long lastExitPress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutIds.prompt_offline_surveys_nav);

        Intent intent = getIntent();
        long surveyId = intent.getLongExtra("surveyId", -1);

        if (surveyId < 0) {

            finish();
            return;

        }

        Survey survey = OfflineSurveys.getInstance().getAppComponent().getSurveyStore().findById(surveyId);
        AppPreferences prefs = OfflineSurveys.getInstance().getAppComponent().getAppPreferences();

        // The previous button is hidden only while the app is locked with previous navigation
        // disabled.
        if (prefs.isAppLocked() && !prefs.isPrevEnabled()) {
            findViewById(ViewIds.prev).setVisibility(View.GONE);
        }

        if (prefs.isAppLocked() && !prefs.isIncompleteEnabled()) {

            findViewById(ViewIds.save).setVisibility(View.GONE);

            TextView message = findViewById(ViewIds.message);
            message.setText(getString(StringResources.offline_complete_response_message));

        }

        // A complete or locked survey hides the save button and shows the complete-response
        // message whatever the preferences say.
        if (survey != null && (survey.isComplete() || survey.isLocked())) {

            findViewById(ViewIds.save).setVisibility(View.GONE);

            TextView message = findViewById(ViewIds.message);
            message.setText(getString(StringResources.offline_complete_response_message));

        }

        findViewById(ViewIds.exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Exiting a complete survey with exit locked goes through the lock screen instead
                // of the double-press check.
                if (survey != null && survey.isComplete() && prefs.isExitLocked()) {

                    startSetupLock(survey);

                } else {

                    long currentTimeMillis = System.currentTimeMillis();

                    // lastExitPress starts at 0, so the first press always shows the toast; a
                    // second press 2,000 ms later falls within 3,000 ms and exits with option 2,
                    // while one 4,000 ms later shows the toast again and restarts the window.
                    if (currentTimeMillis - lastExitPress > 3000) {

                        lastExitPress = currentTimeMillis;
                        showToast(StringResources.press_again_to_exit);

                    } else {
                        setResultAndFinish(2);
                    }

                }

            }
        });

    }

    private void showToast(int message) {
        Toast.makeText(SurveyNavActivity.this, message, Toast.LENGTH_SHORT).show();
    }

    public final void setResultAndFinish(int option) {

        Intent intent = new Intent();
        intent.putExtra("offlineSurveysNav", option);
        setResult(RESULT_OK, intent);
        finish();

    }

    public final void startSetupLock(Survey survey) {

        Intent intent = new Intent(this, SetupSurveyLockActivity.class);
        intent.putExtra("surveyId", survey.getId());
        intent.putExtra("from_nav", true);
        startActivityForResult(intent, 1001);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            // Only a RESULT_OK reply whose password_correct extra is true exits; any other reply
            // leaves the prompt open.
            boolean success = data.getBooleanExtra("password_correct", false);
            if (success) {
                setResultAndFinish(2);
            }
        }
    }

    public void saveIncompleteResponse(View view) {

        setResultAndFinish(1);

    }

    public void navigateToPrev(View view) {

        setResultAndFinish(0);

    }

    @Override
    public void onBackPressed() {

        // The caller acts only on RESULT_OK, so backing out of the prompt leaves the survey as it
        // was.
        setResult(RESULT_CANCELED);
        finish();

    }
}
