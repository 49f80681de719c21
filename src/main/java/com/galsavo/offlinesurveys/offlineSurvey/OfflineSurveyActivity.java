/*
 * Hosts a survey in a WebView driven by SurveyPresenter and carries out the presenter's requests
 * for dialogs, toasts, navigation and other activities. onCreate resolves the survey from the
 * surveyId extra and hands the WebView to the presenter, which calls back through the
 * SurveyActivityHost methods; most UI work there is posted with runOnUiThread so those calls may
 * come from any thread. Results from launched activities return in onActivityResult, keyed by
 * request code, and are forwarded to the presenter. The back key opens SurveyNavActivity, whose
 * choice decides whether to go back, save, or store an incomplete response and leave.
 */
package com.galsavo.offlinesurveys.offlineSurvey;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;
import androidx.drawerlayout.widget.DrawerLayout;

import com.galsavo.offlinesurveys.OfflineSurveys;
import com.galsavo.offlinesurveys.video.VideoPlayerActivity;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import unnamed.DrawableIds;
import unnamed.LayoutIds;
import unnamed.SurveyPresenter;
import unnamed.PresenterView;
import unnamed.StringResources;
import unnamed.StringUtils2;
import unnamed.Survey;
import unnamed.SurveyActivityHost;
import unnamed.SurveyJson;
import unnamed.ViewIds;

public class OfflineSurveyActivity extends AppCompatActivity
        implements SurveyActivityHost {

    public ProgressDialog progressDialog;
    public AlertDialog alertDialog;
    public PresenterView presenter;
    public DrawerLayout drawer;
    public NavigationView navigationView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_offline_survey);

        drawer = findViewById(ViewIds.drawer);
        // The drawer stays locked shut until buildNavMenu receives a survey index with at least
        // one titled entry.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        navigationView = findViewById(ViewIds.navView);

        LinearLayout root = findViewById(ViewIds.root);

        float percent = 0.66f;
        // The drawer takes 66% of screen width: on a 1080-pixel-wide display, round(0.66 × 1080) =
        // round(712.8) = 713 pixels.
        int width = Math.round(percent * getResources().getDisplayMetrics().widthPixels);

        ViewGroup.LayoutParams params = navigationView.getLayoutParams();
        params.width = width;
        navigationView.setLayoutParams(params);

        WebView webView = new WebView(OfflineSurveyActivity.this);
        webView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));

        Intent intent = getIntent();
        long surveyId = intent.getLongExtra("surveyId", -1);

        if (surveyId < 0) {

            finish();
            return;

        }

        Survey survey = OfflineSurveys.getInstance().getAppComponent().getSurveyStore().findById(surveyId);

        presenter = new SurveyPresenter(OfflineSurveyActivity.this, survey, getIntent(),
                OfflineSurveys.getInstance().getAppComponent().getSurveyStore(),
                OfflineSurveys.getInstance().getAppComponent().getCacheStore(),
                OfflineSurveys.getInstance().getAppComponent().getAppPreferences()
        );
        presenter.setupWebView(getApplicationContext(), webView);

        root.addView(webView);

    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {

        // Below API 25 the night-mode bits are cleared, leaving them at UI_MODE_NIGHT_UNDEFINED,
        // so this override passes no night setting on.
        if (Build.VERSION.SDK_INT < 25) {

            overrideConfiguration.uiMode &= ~Configuration.UI_MODE_NIGHT_MASK;

        }

        super.applyOverrideConfiguration(overrideConfiguration);

    }

    @Override
    public void showErrorMessage(String message) {

        // hideProgress already posts to the UI thread; the alert is posted as well so an error can
        // be reported from any thread.
        hideProgress();
        runOnUiThread(() -> showAlert(message));

    }

    @Override
    public void showError(int message) {
        showErrorMessage(getString(message));
    }

    @Override
    public void openVideo(String vidPath) {

        Intent intent = new Intent(OfflineSurveyActivity.this, VideoPlayerActivity.class);
        intent.putExtra("videoPath", vidPath);
        startActivity(intent);

    }

    @Override
    public void onBackPressed() {

        // Back does not leave the survey directly; it opens the navigation prompt with request
        // code 10, and the reply is handled in onActivityResult.
        Intent intent = new Intent(OfflineSurveyActivity.this, SurveyNavActivity.class);
        intent.putExtra("surveyId", getIntent().getLongExtra("surveyId", -1));
        startActivityForResult(intent, 10);


    }

    @Override
    public void updateNavMenu(SurveyJson surveyIndex, boolean relevant) {
        runOnUiThread(() -> buildNavMenu(surveyIndex, relevant));
    }

    public final boolean onNavItemSelected(boolean relevant, SurveyJson surveyIndex, MenuItem item) {

        Log.d("blah", item.getItemId() + " is being clicked");

        // Item ids are the entry positions assigned in buildNavMenu, so index.get(itemId) finds
        // the tapped entry; navigation happens only when relevance applies overall and the entry
        // is relevant, and returning false leaves the tap unselected.
        if (relevant && surveyIndex.index.get(item.getItemId()).relevance) {

            presenter.postNavigateToGroup(surveyIndex.index.get(item.getItemId()).id);

            // The drawer closes 300 ms after the navigation request is posted rather than at once.
            new Handler().postDelayed(OfflineSurveyActivity.this::closeDrawer, 300);
            return true;

        }

        return false;

    }

    public final void closeDrawer() {
        ((DrawerLayout) findViewById(ViewIds.drawer)).closeDrawers();
    }

    public final void buildNavMenu(SurveyJson surveyIndex, boolean relevant) {

        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

        Menu menu = navigationView.getMenu();
        menu.clear();
        navigationView.setNavigationItemSelectedListener(null);

        // The drawer is hidden and relocked when the index is null, empty, or has no entry with
        // text in its title; one titled entry is enough for every entry to be listed.
        boolean hidden = (surveyIndex.index == null || surveyIndex.index.isEmpty());

        if (!hidden) {

            boolean shown = false;

            for (SurveyJson.Entry entry : surveyIndex.index) {
                if (StringUtils2.hasText(entry.title)) {
                    shown = true;
                    break;
                }
            }

            hidden = !shown;

        }

        if (hidden) {

            navigationView.setVisibility(View.GONE);
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            return;

        }

        navigationView.setVisibility(View.VISIBLE);

        int index = 0;
        for (SurveyJson.Entry entry : surveyIndex.index) {

            // The current entry gets the checked icon even if it is not relevant; otherwise an
            // irrelevant entry gets the block icon and the rest stay unchecked.
            int iconId = DrawableIds.ic_baseline_radio_button_unchecked_24;

            if (surveyIndex.current.equals(entry.id)) {
                iconId = DrawableIds.ic_baseline_radio_button_checked_24;
            } else if (!entry.relevance) {
                iconId = DrawableIds.ic_baseline_block_24;
            }

            // Item id and order both equal the entry's position, which onNavItemSelected relies on
            // to look the entry up.
            MenuItem menuItem = menu.add(0, index, index, entry.title);
            menuItem.setIcon(iconId);

            index++;

        }


        navigationView.setNavigationItemSelectedListener((item) -> onNavItemSelected(relevant, surveyIndex, item));

    }

    @Override
    public void onResponseSaved(boolean saved, boolean startNew) {

        // On a successful save with startNew, the same intent is started again minus the
        // incomplete-response extras, so the new instance begins a fresh response; in every case
        // auto sync is started and this instance finishes.
        hideProgress();

        if (saved) {

            FirebaseAnalytics.getInstance(OfflineSurveyActivity.this)
                    .logEvent("save_response", new Bundle());

            if (startNew) {

                Intent intent = getIntent();
                intent.removeExtra("incompleteResponseID");
                intent.removeExtra("incompleteFiles");
                intent.removeExtra("localResponseUid");
                startActivity(intent);

            }

        } else {
            showToast(StringResources.offline_responses_not_saved);
        }

        ((OfflineSurveys) getApplicationContext()).startAutoSync();
        finish();

    }

    public final void onAlertDismissed(DialogInterface dialog, int which) {
        alertDialog = null;
    }

    public final void showProgress() {

        // An existing hidden dialog is reused and a showing one is left alone; a new one is built
        // only when none exists, and it is not shown if the activity is already destroyed.
        if (progressDialog != null && !progressDialog.isShowing()) {

            progressDialog.show();

        } else if (progressDialog == null) {

            progressDialog = new ProgressDialog(OfflineSurveyActivity.this);
            progressDialog.setMessage(getString(StringResources.offline_loading));
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);

            if (!isDestroyed()) {
                progressDialog.show();
            }

        }

    }

    @Override
    public void startActivityWithExtras(Bundle extras, int requestCode, Class cls) {

        Intent intent = new Intent(OfflineSurveyActivity.this, cls);

        if (extras != null) {
            // Null extras are skipped, so callers can launch a target with no arguments.
            intent.putExtras(extras);
        }

        startActivityForResult(intent, requestCode);

    }

    @Override
    public void showDisabledMessage(boolean saveEnabled, boolean prevEnabled) {

        // Nothing is shown when both are enabled; saveEnabled true with prevEnabled false gives
        // the previous-disabled toast, and saveEnabled false with prevEnabled true gives the
        // save-disabled toast.
        if (!saveEnabled && !prevEnabled) {
            showToast(StringResources.offline_save_and_prev_disabled);
        } else if (saveEnabled && !prevEnabled) {
            showToast(StringResources.offline_prev_disabled);
        } else if (!saveEnabled) {
            showToast(StringResources.offline_save_disabled);
        }

    }

    public final void showAlert(String msg) {

        // Only the first 100 characters reach the dialog: a 250-character message shows characters
        // 0 to 99, while a 40-character one is shown whole.
        int maxLength = 100;

        int length = msg.length();
        int endIndex = Math.min(length, maxLength);
        String error = msg.substring(0, endIndex);

        alertDialog = new AlertDialog.Builder(OfflineSurveyActivity.this)
                .setTitle(StringResources.offline_alert)
                .setMessage(error)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> onAlertDismissed(dialog, which))
                .setCancelable(false)
                .create();
        alertDialog.show();

    }

    @Override
    public void displayProgress() {
        runOnUiThread(() -> showProgress());
    }

    @Override
    public void hideProgress() {

        // After destruction the dismissal is skipped entirely, so the dialog reference is not
        // cleared either.
        if (isDestroyed()) {
            return;
        }

        runOnUiThread(() -> dismissProgress());

    }

    public final void dismissProgress() {

        // The reference is dropped whether or not the dialog was showing, so the next showProgress
        // builds a fresh dialog.
        if (progressDialog != null && progressDialog.isShowing()) {

            progressDialog.dismiss();
            progressDialog = null;

        } else if (progressDialog != null) {
            progressDialog = null;
        }

    }

    private void showToast(int message) {

        hideProgress();
        Toast.makeText(OfflineSurveyActivity.this, message, Toast.LENGTH_LONG).show();

    }

    private void launchBarcodeScanner() {

        new IntentIntegrator(OfflineSurveyActivity.this).initiateScan();

    }

    @Override
    public void scanBarcode() {

        // Without camera permission this requests it and returns; the scan then starts from
        // onRequestPermissionsResult if the user grants it.
        if (hasCameraPermission()) {
            launchBarcodeScanner();
        }

    }

    private boolean hasCameraPermission() {

        // The value reflects the state before any request, so a call made without permission
        // returns false even if the user grants it afterwards.
        boolean hasPermission = PermissionChecker.checkSelfPermission(this, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED;

        if (!hasPermission) {
            requestCameraPermission();
        }

        return hasPermission;

    }

    private void requestCameraPermission() {
        ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA"}, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // parseActivityResult returns null for any request code other than the scanner's, so the
        // scan check must come first; a scan with no contents, as when cancelled, reports an
        // error.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);

        if (result != null) {

            String value = result.getContents();

            if (value != null) {
                presenter.onBarcodeScanned(value);
            } else {
                showError(StringResources.offline_bar_code_failed);
            }

        } else if (requestCode == 1) {

            // Request codes 1, 2 and 3 report an error when the result is not RESULT_OK, while 6,
            // 7, 8 and 11 ignore a non-OK result.
            if (resultCode == RESULT_OK) {
                presenter.onPicMenuResult(data);
            } else {
                showError(StringResources.offline_pic_menu_failed);
            }

        } else if (requestCode == 3) {

            if (resultCode == RESULT_OK) {
                presenter.onTextMenuResult(data);
            } else {
                showError(StringResources.offline_text_menu_failed);
            }

        } else if (requestCode == 2) {

            if (resultCode == RESULT_OK) {
                presenter.onCameraResult(data);
            } else {
                showError(StringResources.offline_camera_failed);
            }

        } else if (requestCode == 11) {

            if (resultCode == RESULT_OK) {
                presenter.onSignatureResult(data);
            }

        } else if (requestCode == 6) {

            if (resultCode == RESULT_OK) {
                presenter.onVoiceNoteResult(data);
            }

        } else if (requestCode == 7) {

            if (resultCode == RESULT_OK) {
                presenter.onLocationResult(data);
            }

        } else if (requestCode == 8) {

            if (resultCode == RESULT_OK) {
                presenter.onDateTimeResult(data);
            }

        } else if (requestCode == 10) {

            if (resultCode == RESULT_OK) {

                // Options from SurveyNavActivity: 0 calls presenter.onBackPressed, 1 calls
                // onSaveRequested, and 2 saves an incomplete response and finishes; a cancelled
                // prompt changes nothing.
                int navOption = data.getIntExtra("offlineSurveysNav", -1);

                if (navOption == 0) {

                    presenter.onBackPressed();

                } else if (navOption == 1) {

                    presenter.onSaveRequested();

                } else if (navOption == 2) {

                    presenter.saveIncompleteResponse(getApplicationContext());
                    finish();

                }

            }

        } else if (requestCode == 12) {

            if (resultCode == RESULT_OK) {

                // The end greeting replies RESULT_OK with isRestart; any other result is treated
                // as saved with a restart, so a new response starts.
                boolean restart = data.getBooleanExtra("isRestart", false);
                onResponseSaved(true, restart);

            } else {
                onResponseSaved(true, true);
            }

        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Request code 1 here belongs to the camera permission request from
        // requestCameraPermission, apart from activity request code 1 above.
        if (requestCode == 1) {

            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                launchBarcodeScanner();
            } else {
                showError(StringResources.offline_permission_bar_code_denied);
            }

        }

    }

    @Override
    public void showEndGreeting(Boolean restart, String message, long timeOut) {

        // The timeout travels as a timestamp; the greeting caps it at one hour from when it builds
        // its timer.
        Intent intent = new Intent(OfflineSurveyActivity.this, SurveyEndGreetingActivity.class);
        intent.putExtra("isRestart", restart);
        intent.putExtra("endMessage", message);
        intent.putExtra("timeoutTimeStamp", timeOut);

        startActivityForResult(intent, 12);

    }

    @Override
    public void onPause() {

        // Auto-save runs only while the activity is in the foreground: stopped before pausing and
        // started after resuming.
        presenter.stopAutoSave();
        super.onPause();

    }

    @Override
    public void onResume() {

        super.onResume();
        presenter.startAutoSave();

    }

    @Override
    public void onStop() {

        // The alert reference is cleared even when the alert was not showing, while the progress
        // reference goes through hideProgress.
        hideProgress();

        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }

        alertDialog = null;
        super.onStop();

    }

}
