/*
 * Downloads an update APK into the app cache and hands it to the system package installer, first
 * asking on Android O and later for the right to install unknown apps. An ApkDownloadTask is built
 * with this activity as its listener and reports back through onDownloadStarted, onProgress
 * (reached via getListener), onApkReady and onInstallError. Those callbacks share progressDialog
 * and progressText, and progress updates, dismissal and the error dialog are posted with
 * runOnUiThread. The task is cancelled when the screen stops or the progress dialog is cancelled.
 * Success, an acknowledged error and a back press each finish the activity.
 */
package com.galsavo.offlinesurveys.update;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.ApkDownloadListener;
import unnamed.ApkDownloadTask;
import unnamed.DownloadTask;
import unnamed.NetworkUtils;
import unnamed.LayoutIds;
import unnamed.StringResources;

public class UpdateAPKActivity extends AppCompatActivity implements ApkDownloadListener, NetworkUtils.ProgressListener {
    /**
     * Created in onDownloadStarted and set back to null by dismissProgress, so null means no
     * download dialog is up.
     */
    public ProgressDialog progressDialog;
    public DownloadTask installTask;
    /**
     * Starts as the download string and gains a trailing percentage that later progress calls
     * replace in place.
     */
    public String progressText;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_blank_background);
        Window win = this.getWindow();
        win.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.O) {
            if(!getPackageManager().canRequestPackageInstalls()){
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES).setData(Uri.parse(String.format("package:%s", getPackageName())));
                // The same request code is checked in onActivityResult; the task is only created
                // there, once the user returns from settings with the permission granted.
                startActivityForResult(intent, 1234);
            } else {
                installTask = new ApkDownloadTask(this, getCacheDir().getAbsolutePath());
            }
        } else {
            installTask = new ApkDownloadTask(this, getCacheDir().getAbsolutePath());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The settings screen answers RESULT_CANCELED even after a grant, so the permission itself
        // decides. Without it, or for any other request code, the permission-denied error shows,
        // which finishes the activity when dismissed.
        if(requestCode==1234 && getPackageManager().canRequestPackageInstalls()) {
            installTask = new ApkDownloadTask(this, getCacheDir().getAbsolutePath());
        } else {
            onInstallError(StringResources.install_permission_denied);
        }
    }

    @Override
    public void onStop() {
        // Null while the permission screen is open or after it was refused, so there may be
        // nothing to cancel.
        if (installTask != null) {
            installTask.cancel();
        }
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        if (progressDialog != null && progressDialog.isShowing()) {
            dismissProgressAsync();
        }
        finish();
    }

    public Uri getApkUri(File apkFile) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(getApplicationContext(),
                "com.galsavo.offlinesurveys.survey.Fileprovider", apkFile);
    
        } else {
            uri = Uri.fromFile(apkFile);
        }
        return uri;
    }

    private void updateProgressPercent(int percent) {
        if (progressText != null) {
            // Example: with text "Downloading " and percent 5 the text becomes "Downloading 5%"; a
            // later call with 42 matches "5%" at the end and yields "Downloading 42%".
            if (!progressText.endsWith("%")) {
                // No percentage shown yet. Append "XX%".
                progressText = progressText.concat(String.valueOf(percent)).concat("%");
            } else {
                // Replace the percentage already shown
                Pattern p = Pattern.compile("([0-9]+%)$");
                Matcher m = p.matcher(progressText);
                if (m.find()) {
                    String oldPercent = m.group(1);
                    String newPercent = String.valueOf(percent).concat("%");
                    progressText = progressText.replace(oldPercent, newPercent);
                }
            }

            // Posted through runOnUiThread so the dialog is only changed on the UI thread,
            // whichever thread reports progress.
            postProgressMessage(progressText);
        }
    }

    @Override
    public NetworkUtils.ProgressListener getListener() {
        return this;
    }

    @Override
    public void onProgress(int progressPercent) {
        updateProgressPercent(progressPercent);
    }

    @Override
    public void onApkReady(File apkFile) {
        if (apkFile != null) {
            FirebaseAnalytics.getInstance(this).logEvent("Install_APK_FILE_NOT_NULL", new Bundle());
        } else {
            FirebaseAnalytics.getInstance(this).logEvent("Install_APK_FILE", new Bundle());
        }
        dismissProgressAsync();
        Intent intent = new Intent(Intent.ACTION_VIEW);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        } else {
            Uri apkUri = getApkUri(apkFile);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");

        }
        // The grant flag lets the installer read the FileProvider content URI; without it the
        // install screen cannot open the file.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
        finish();
    }

    private void postProgressMessage(final String message) {
        this.runOnUiThread(() -> setProgressMessage(message));
    }

    public final void setProgressMessage(String message) {
        // Messages that arrive before the dialog exists or after it was dismissed are dropped.
        if ((progressDialog != null) && progressDialog.isShowing() && (message != null)) {
            progressDialog.setMessage(message);
        }
    }

    @Override
    public void onDownloadStarted() {
        progressDialog = new ProgressDialog(this);
        progressText = getString(StringResources.update_apk_download);
        progressDialog.setMessage(progressText);
        progressDialog.setIndeterminate(true);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        // Cancelling the dialog stops the download through cancelInstall.
        progressDialog.setOnCancelListener((dialog) -> cancelInstall(dialog));
        progressDialog.show();
    }

    private void dismissProgressAsync() {
        this.runOnUiThread(() -> dismissProgress());
    }

    public final void dismissProgress() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                // Using cancel rather than dismiss also runs the cancel listener set in
                // onDownloadStarted, so closing the dialog calls cancelInstall and with it
                // installTask.cancel.
                progressDialog.cancel();
            }
            // Clearing the field turns later progress messages into no-ops in setProgressMessage.
            progressDialog = null;
        }
    }

    @Override
    public void onInstallError(int errorCode) {
        dismissProgressAsync();
        // Both steps go through runOnUiThread, so errors may be reported from any thread.
        this.runOnUiThread(() -> showFatalError(errorCode));
    }

    public final void showFatalError(int errorStringResource) {
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setTitle(StringResources.fatal_error);
        // Not cancelable, so only the OK button closes the dialog, and that finishes the activity.
        b.setCancelable(false);
        b.setMessage(errorStringResource);
        b.setPositiveButton(StringResources.ok, (dialog, which) -> finishOnErrorDismiss(dialog, which));
        AlertDialog dialog = b.create();
        dialog.show();
    }

    public final void finishOnErrorDismiss(DialogInterface dialog, int which) {
        finish();
    }

    public final void cancelInstall(DialogInterface dialog) {
        installTask.cancel();
    }
}
