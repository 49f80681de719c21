/*
 * Hands the long "surveyId" extra of each received broadcast to the listener given at
 * construction. onReceive calls the listener without a null check, so a receiver built with null
 * fails on the first broadcast.
 */
package com.galsavo.offlinesurveys.firebase.survey;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class FirebaseSurveyBroadcastReceiver extends BroadcastReceiver {
    public final SurveyIdListener listener;

    public FirebaseSurveyBroadcastReceiver(SurveyIdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        long surveyId = intent.getLongExtra("surveyId", -1);// -1 is a default value if extra is not found
        listener.onSurveyIdReceived(surveyId);
    }

    public interface SurveyIdListener {
        void onSurveyIdReceived(long surveyId);
    }
}
