/*
 * Runs as a background job that uploads surveys when the record store reports pending writes and
 * the device is online. It sets the pending-sync flag and registers a broadcast receiver that
 * collects the ids of surveys reported back. It then polls until every survey in the list has been
 * reported or ten seconds pass. Only when all of them were reported does SurveySyncer upload them;
 * the receiver is unregistered and the notifier cleared in either case. onCreate must run first,
 * because onHandleWork uses the three fields it fills.
 */
package com.galsavo.offlinesurveys.survey;

import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import androidx.core.app.JobIntentService;

import com.galsavo.offlinesurveys.OfflineSurveys;
import com.galsavo.offlinesurveys.firebase.survey.FirebaseSurveyBroadcastReceiver;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.AppPreferences;
import unnamed.BroadcastBus;
import unnamed.CacheStore;
import unnamed.NetworkUtils;
import unnamed.RecordDao;
import unnamed.Survey;
import unnamed.SurveySyncer;
import unnamed.SyncNotifier;

public class AutoSyncService extends JobIntentService {

    public RecordDao surveyRepository;
    public AppPreferences syncStatus;
    public CacheStore cacheStore;

    @Override
    public void onHandleWork(Intent intent) {
        try {
            if (surveyRepository.hasPendingWrites()) {
                // Set to true before the network check and left true when offline, so the pending
                // state carries over to a later run. It is set to false only when no writes are
                // pending.
                setSyncing(true);
                Log.i("AutoSyncService", "Service Found Unsynced Surveys");
                if (isOnlineForSync()) {
                    long currentTime = System.currentTimeMillis();
                    // A set, so a survey reported twice counts once toward surveys.size(). It is
                    // filled on the main thread while this thread reads its size.
                    Set<Long> surveyIdsReceived = Collections.synchronizedSet(new HashSet<>());
                    List<Survey> surveys = surveyRepository.getAllRecords();
                    SyncNotifier syncNotifier = new SyncNotifier(getApplicationContext());
                    FirebaseSurveyBroadcastReceiver receiver = listenForSurveyUploads(surveys, surveyIdsReceived);
                    syncNotifier.notifySyncStarted(surveys);
                    // wait up to 10 seconds for every survey to be reported
                    while ((System.currentTimeMillis() - currentTime) < 10000 && surveyIdsReceived.size() < surveys.size()) {
                        Thread.sleep(500);
                    }
                    BroadcastBus.getInstance(AutoSyncService.this).unregister(receiver);

                    // Example: with 3 surveys and only 2 ids reported within 10 seconds, 2 != 3
                    // and nothing is uploaded this run.
                    if (surveyIdsReceived.size() == surveys.size()) {
                        new SurveySyncer(syncNotifier, surveyRepository, cacheStore, syncStatus)
                                .upload(getApplicationContext(), surveys);
                    }
                    syncNotifier.clear();
                } else {
                    Log.i("AutoSyncService", "Internet Unavilable");
                }
            } else {
                Log.i("AutoSyncService", "Service Couldn't Find Unsynced Surveys");
                setSyncing(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.i("AutoSyncService", "Service Quitting");
    }

    /**
     * Registers on BroadcastBus for the "FirebaseSurveyReceiver" action and returns the receiver
     * so the caller can unregister it. Each reported id is looked up and added only when the
     * survey found is in the upload list; that check uses Survey's equals through contains.
     */
    public final FirebaseSurveyBroadcastReceiver listenForSurveyUploads(final List<Survey> surveysToBeUploaded,
                                                                        final Set<Long> uploadedIds) {
        IntentFilter filter = new IntentFilter("FirebaseSurveyReceiver");
        FirebaseSurveyBroadcastReceiver receiver = new FirebaseSurveyBroadcastReceiver(
                new FirebaseSurveyBroadcastReceiver.SurveyIdListener() {
                    @Override
                    public void onSurveyIdReceived(long uploadedId) {
                        try {
                            Survey survey = AutoSyncService.getSurveyRepository(AutoSyncService.this)
                                    .findById(uploadedId);
                            if (surveysToBeUploaded.contains(survey)) {
                                uploadedIds.add(uploadedId);
                            }
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                });
        BroadcastBus.getInstance(AutoSyncService.this).register(receiver, filter);
        return receiver;
    }

    public final boolean isOnlineForSync() {
        // The && short-circuits, so internet reachability is probed only after a network
        // connection is reported.
        return NetworkUtils.isNetworkConnectedSafely(getApplicationContext())
                && NetworkUtils.isInternetReachable();
    }

    public final void setSyncing(boolean syncing) {
        syncStatus.setPendingSync(syncing);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        surveyRepository = OfflineSurveys.getInstance().getAppComponent().recordDao();
        cacheStore = OfflineSurveys.getInstance().getAppComponent().cacheStore();
        syncStatus = OfflineSurveys.getInstance().getAppComponent().appPreferences();
    }

    @Override
    public void onDestroy() {
        Log.i("AutoSyncService", "Service onDestroy");
        super.onDestroy();
    }

    public static RecordDao getSurveyRepository(AutoSyncService context) {
        return context.surveyRepository;
    }

}
