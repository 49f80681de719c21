/*
 * Shows a closing message with a minute:second countdown and returns to the caller with RESULT_OK
 * and an isRestart flag, either when the button is pressed or when the countdown ends.
 * populateGreeting builds the text and the timer from the intent extras; the timer is cancelled on
 * stop and rebuilt by onStart, and the back key does nothing, so the button and the timer are the
 * only exits.
 */
package com.galsavo.offlinesurveys.offlineSurvey;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.LayoutIds;
import unnamed.StringResources;
import unnamed.ViewIds;

public class SurveyEndGreetingActivity extends AppCompatActivity {

    public CountDownTimer countDownTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setFinishOnTouchOutside(false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutIds.prompt_surveys_restart);

        Intent intent = getIntent();

        if (intent == null) {

            finish();

        } else {

            Bundle extras = intent.getExtras();
            populateGreeting(extras);

        }

    }

    public final void populateGreeting(Bundle extras) {

        boolean restart = extras.getBoolean("isRestart", false);

        String message = extras.getString("endMessage");
        // Without a timestamp the deadline defaults to 30 seconds from now, recomputed on every
        // call.
        long timeOut = extras.getLong("timeoutTimeStamp", System.currentTimeMillis() + 30 * 1000);

        TextView greetingView = findViewById(ViewIds.message);
        greetingView.setText(message);

        TextView countDownView = findViewById(ViewIds.count_down);
        countDownView.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/digital-7.ttf"));

        cancelTimer();

        long upToOneHour = 60 * 60 * 1000;
        // The deadline is capped at one hour ahead: a timestamp two hours away becomes one hour,
        // and a past one gives a non-positive duration, which makes the timer finish at once.
        timeOut = Math.min(System.currentTimeMillis() + upToOneHour, timeOut);

        countDownTimer = new CountDownTimer(timeOut - System.currentTimeMillis(), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                // Whole seconds split into minutes and seconds: 125,400 ms gives 125 s, shown as
                // 02:05.
                int total = (int) millisUntilFinished / 1000;

                int minutes = total / 60;
                int seconds = total - (minutes * 60);

                String minuteText = String.format("%02d", minutes);
                String secondText = String.format("%02d", seconds);

                countDownView.setText(minuteText + ":" + secondText);

            }

            @Override
            public void onFinish() {
                finishWithResult(restart);
            }
        }.start();

        Button okButton = findViewById(ViewIds.exit);
        // The button label and the returned result both follow the isRestart extra.
        int text = restart ? StringResources.restart_survey : StringResources.end_survey;

        okButton.setText(text);
        okButton.setClickable(true);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult(restart);
            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
        // A timer cancelled at stop starts again here, towards the same deadline.
        if (countDownTimer == null && getIntent() != null) {
            populateGreeting(getIntent().getExtras());
        }
    }

    @Override
    public void onStop() {
        // The timer is cancelled on stop and started again from onStart.
        cancelTimer();
        super.onStop();
    }

    public final void cancelTimer() {

        if (countDownTimer != null) {

            countDownTimer.cancel();
            countDownTimer = null;

        }

    }

    /**
     * OfflineSurveyActivity reads isRestart from this result to decide whether to start a new
     * response.
     */
    public final void finishWithResult(boolean restart) {

        Intent result = new Intent();
        result.putExtra("isRestart", restart);

        setResult(Activity.RESULT_OK, result);
        finish();

    }

    @Override
    public void onBackPressed() {
        return;
    }
}
