/*
 * Shows a full-screen lock for one survey, opened with a "surveyId" extra, with the survey title
 * and response counts, a button to start the survey and one to open the lock setup screen; back
 * presses do nothing. LockScreenPresenterImpl, built in onCreate with the survey and the app's
 * stores, fills the counts through showCounts and can close the screen or report that the survey
 * cannot start. Two local broadcast receivers are registered in onResume and unregistered in
 * onPause: a sync receiver whose completion refreshes the presenter, and a Firebase receiver whose
 * matching survey id tells the presenter the survey changed. The presenter's start and stop follow
 * onStart and onStop.
 */
package com.galsavo.offlinesurveys.lock.locksurvey.screen;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galsavo.offlinesurveys.OfflineSurveys;
import com.galsavo.offlinesurveys.firebase.survey.FirebaseSurveyBroadcastReceiver;
import com.galsavo.offlinesurveys.lock.locksurvey.setup.SetupSurveyLockActivity;
import com.galsavo.offlinesurveys.offlineSurvey.OfflineSurveyActivity;
import com.galsavo.offlinesurveys.survey.SyncBroadcastReceiver;

import unnamed.SyncListener;
import unnamed.Survey;
import unnamed.TextHelper;
import unnamed.ViewIds;
import unnamed.LayoutIds;
import unnamed.LockScreenPresenter;
import unnamed.LockScreenPresenterImpl;
import unnamed.LockScreenView;
import unnamed.StringResources;
import unnamed.AppPreferences;
import unnamed.LocalBroadcaster;

public class LockScreenActivity extends AppCompatActivity
        implements LockScreenView, SyncListener, FirebaseSurveyBroadcastReceiver.SurveyIdListener {

    /**
     * Built in onCreate for this survey's id and registered only while the screen is resumed.
     */
    public SyncBroadcastReceiver syncReceiver;
    public IntentFilter syncFilter;
    public LockScreenPresenter presenter;
    /**
     * Loaded once in onCreate; showCounts and both id checks read it.
     */
    public Survey survey;
    public FirebaseSurveyBroadcastReceiver firebaseReceiver;
    public IntentFilter firebaseFilter;

    @Override
    public void showCounts(int localOnlyCount, int totalCount, int syncedCount, int totalSize) {
        TextView title = findViewById(ViewIds.title);
        title.setText(survey.getTitle());
        TextView surveyCount = findViewById(ViewIds.survey_count);
        surveyCount.setText(
                TextHelper.formatResourceWithTwo(getApplicationContext(),
                        StringResources.lock_survey_local_count,
                        localOnlyCount,
                        totalCount)
        );
        TextView surveySize = findViewById(ViewIds.survey_size);
        surveySize.setText(
                TextHelper.formatResource(getApplicationContext(), StringResources.lock_survey_size, totalSize)
        );
        TextView syncedCountCounter = findViewById(ViewIds.synced_count);
        syncedCountCounter.setText(
                TextHelper.formatResource(getApplicationContext(), StringResources.lock_survey_synced_count, syncedCount)
        );
    }

    @Override
    public void onSyncStarted(long surveyId) {
    }

    @Override
    public void onSurveyIdReceived(long surveyId) {
        // Broadcasts for other surveys are ignored.
        if (survey.getId() == surveyId) {
            presenter.onSurveyUpdated();
        }
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void onSyncCompleted() {
        presenter.refresh();
    }

    /**
     * Android calls this only for changes the activity declares it handles itself. The layout is
     * re-inflated here, which drops all view content. So the stats visibility and the start label
     * are applied again and refresh() refills the counts. Orientations other than landscape or
     * portrait keep the current
     * layout.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        Log.d("LockScreenActivity", "onConfigurationChanged");
        super.onConfigurationChanged(configuration);

        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setContentView(LayoutIds.activity_lock_screen_landscape);
        } else {
            if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                setContentView(LayoutIds.activity_lock_screen);
            }
        }

        AppPreferences appPreferences = OfflineSurveys.getInstance().getAppComponent().getAppPreferences();
        findViewById(ViewIds.stats_container).setVisibility(appPreferences.isStatsHidden() ? View.GONE : View.VISIBLE);
        if (appPreferences.isStartSurveyLabelOverwritten() && !appPreferences.getStartSurveyLabel().isEmpty()) {
            TextView surveyStartButton = findViewById(ViewIds.take_survey_text);
            surveyStartButton.setText(appPreferences.getStartSurveyLabel());
        }
        presenter.refresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Picks the same landscape or portrait layout that onConfigurationChanged would, so both
        // paths agree.
        setContentView(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? LayoutIds.activity_lock_screen_landscape : LayoutIds.activity_lock_screen);

        long surveyId = getIntent().getLongExtra(
                "surveyId",
                -1L
        );

        // Any negative id, including the -1 default for a missing extra, ends the screen before
        // the survey, receivers or presenter are created.
        if (surveyId < 0) {
            finish();
            return;
        }

        final AppPreferences appPreferences = OfflineSurveys.getInstance().getAppComponent().getAppPreferences();
        survey = OfflineSurveys.getInstance()
                .getAppComponent()
                .getSurveyStore()
                .findById(surveyId);
        // The receiver is bound to this survey's id with this activity as listener, so
        // onSyncCompleted reaches the presenter for this survey.
        syncReceiver = new SyncBroadcastReceiver(survey.getId(), LockScreenActivity.this);
        syncFilter = new IntentFilter("SyncBroadcastReceiver");
        View statsContainer = findViewById(ViewIds.stats_container);
        if (appPreferences.isStatsHidden()) {
            statsContainer.setVisibility(View.GONE);
        } else {
            statsContainer.setVisibility(View.VISIBLE);
        }

        // The start button keeps its layout text unless the overwrite flag is set and the stored
        // label is non-empty.
        if (appPreferences.isStartSurveyLabelOverwritten() && !appPreferences.getStartSurveyLabel().isEmpty()) {
            TextView surveyStartButton = findViewById(ViewIds.take_survey_text);
            surveyStartButton.setText(appPreferences.getStartSurveyLabel());
        }


        // Created after the layout is set, since its callbacks look up views.
        presenter = new LockScreenPresenterImpl(
                getApplicationContext(),
                survey,
                this,
                OfflineSurveys.getInstance().getAppComponent().getSurveyStore(),
                OfflineSurveys.getInstance().getAppComponent().getResponseStore(),
                OfflineSurveys.getInstance().getAppComponent().getSyncManager()
        );

        // firebase
        firebaseFilter = new IntentFilter("FirebaseSurveyReceiver");
        firebaseReceiver = new FirebaseSurveyBroadcastReceiver(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Unregistering here mirrors the registration in onResume, so neither receiver delivers
        // while the screen is paused.
        LocalBroadcaster.getInstance(LockScreenActivity.this)
                .unregister(syncReceiver);
        LocalBroadcaster.getInstance(LockScreenActivity.this).unregister(firebaseReceiver);
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // back navigation is disabled on the lock screen
    }

    @Override
    public void onResume() {
        super.onResume();
        LocalBroadcaster.getInstance(LockScreenActivity.this)
                .register(syncReceiver, syncFilter);
        // Refreshing on every resume picks up changes made elsewhere, such as responses added
        // after returning from the survey screen.
        presenter.refresh();

        LocalBroadcaster.getInstance(LockScreenActivity.this)
                .register(firebaseReceiver, firebaseFilter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The presenter is started after super.onStart and stopped before super.onStop, bracketing
        // the visible period.
        presenter.start();
    }

    @Override
    public void onStop() {
        presenter.stop();
        super.onStop();
    }

    @Override
    public void showUnsyncedSurveyError() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(LockScreenActivity.this);
        alertDialog.setTitle(StringResources.error);
        // The dialog cannot be dismissed by back or an outside tap; the OK button only closes it.
        alertDialog.setCancelable(false);
        alertDialog.setMessage(StringResources.lock_survey_error_cannot_start_unsynced);

        alertDialog.setPositiveButton(StringResources.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        AlertDialog alert = alertDialog.create();
        alert.show();
    }

    public void takeSurvey(View view) {
        // The presenter decides; when it refuses, nothing starts here, and any feedback comes
        // through its own view calls such as showUnsyncedSurveyError.
        if (presenter.canTakeSurvey()) {
            Intent intent = new Intent(LockScreenActivity.this, OfflineSurveyActivity.class);
            // Uses the same "surveyId" key this screen reads, so the survey screen receives the id
            // the same way.
            intent.putExtra(
                    "surveyId",
                    survey.getId()
            );
            startActivity(intent);
        }
    }

    public void unlockSurvey(View view) {
        // No "from_nav" extra is added, so the setup screen reads it as false.
        Intent intent = new Intent(LockScreenActivity.this, SetupSurveyLockActivity.class);
        intent.putExtra(
                "surveyId",
                survey.getId()
        );
        startActivity(intent);
    }
}
