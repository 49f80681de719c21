/*
 * Starts the auto-sync job when a broadcast arrives, but only if auto-sync is enabled in
 * preferences and a network connection is present.
 */
package com.galsavo.offlinesurveys.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.galsavo.offlinesurveys.OfflineSurveys;
import com.galsavo.offlinesurveys.survey.AutoSyncService;

import unnamed.NetworkUtils;

public class ConnectivityChangeReceiver extends BroadcastReceiver {
    public final boolean isAutoSyncEnabled() {
        return OfflineSurveys.getInstance().getAppComponent().getPreferences().isAutoSyncEnabled();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(this.isAutoSyncEnabled() && NetworkUtils.isNetworkConnectedSafely(context)) {
            // JobIntentService expects one fixed job id per service, so 1000 must stay the same
            // for every enqueue to AutoSyncService.
            JobIntentService.enqueueWork(context, AutoSyncService.class, 1000, new Intent());
        }
    }
}
