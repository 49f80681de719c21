/*
 * Forwards survey-sync broadcasts to a SyncCallback, either for every survey or for one awaited
 * survey.
 */
package com.galsavo.offlinesurveys.survey;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.SyncCallback;

public class SyncBroadcastReceiver extends BroadcastReceiver {

    /**
     * -1 means no survey is awaited, and each broadcast id goes to onSurveySynced. Otherwise only
     * a matching id fires onPendingSurveySynced; for example, while awaiting 42, a broadcast for 7
     * is ignored.
     */
    public long pendingSurveyId = -1;
    public final SyncCallback callback;

    public SyncBroadcastReceiver(SyncCallback callback) {
        this.callback = callback;
    }

    public SyncBroadcastReceiver(long pendingSurveyId, SyncCallback callback) {
        this.callback = callback;
        this.pendingSurveyId = pendingSurveyId;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final long surveyId = intent.getLongExtra("surveyId", -1);
        // A broadcast without a surveyId extra reads as -1 and is ignored.
        if (surveyId == -1)
            return;
        if (pendingSurveyId == -1) {
            callback.onSurveySynced(surveyId);
        } else if (pendingSurveyId == surveyId) {
            callback.onPendingSurveySynced();
        }
    }

}
