/*
 * Runs the main screen's survey list. It builds a SurveyListAdapter from the stored records and
 * takes each row button through SurveyCallbacks. Each tap is either forwarded to the
 * SurveyItemListener, gated by the app-lock preferences, or carried out directly through RecordDao
 * and CacheStore. Screen-side effects such as toasts, progress and the lock screen go back through
 * SurveyListListener. reloadSurveys handles the launch intent's extras first, so an imported
 * survey is inserted before the list is read again.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The main screen's survey list: loads the surveys into a SurveyListAdapter, turns the row buttons
 * into the screen's actions and carries out the ones that change data (delete, clear, export,
 * e-mail, share).
 */
public class SurveyListController implements ItemActions, SurveyCallbacks {
    private final Context context;
    private final SurveyListListener ui;
    private final Intent intent;
    /**
     * Gets the actions that open other screens; this class only decides whether a tap is
     * forwarded.
     */
    private final SurveyItemListener items;
    private final RecordDao dao;
    private final CacheStore cacheStore;
    /**
     * Holds the app-lock flag and the per-feature switches that gate refresh, lock setup, the sync
     * log and response viewing.
     */
    private final AppPreferences prefs;
    private final SurveyListAdapter adapter;

    /**
     * The adapter starts from a new ArrayList holding the DAO's records. licenseWarning is visible
     * only while the adapter reports pending and hidden otherwise.
     */
    public SurveyListController(Context context, SurveyListListener ui, Intent intent, ListView listView,
                                TextView licenseWarning, SurveyItemListener items, RecordDao dao,
                                SurveyStore surveyStore, CacheStore cacheStore, AppPreferences prefs) {
        this.context = context;
        this.ui = ui;
        this.intent = intent;
        this.items = items;
        this.dao = dao;
        this.cacheStore = cacheStore;
        this.prefs = prefs;
        // A row runs only once its survey is cached; the licence tier is shown by the SyncNotifier.
        adapter = new SurveyListAdapter(context, new ArrayList<Survey>(dao.getAllRecords()), this,
                pending -> licenseWarning.setVisibility(pending ? View.VISIBLE : View.GONE),
                new SyncNotifier(context), surveyStore, Survey::hasCache, cacheStore);
        listView.setAdapter(adapter);
    }

    @Override
    public void onStart() {
    }

    /**
     * Stop and finish both empty the adapter's filter; onStart does nothing.
     */
    @Override
    public void onStop() {
        adapter.filter.clear();
    }

    /** Reloads the list and applies the app lock and the extras the screen was opened with. */
    @Override
    public void reloadSurveys() {
        // The imported survey is inserted before the list is re-read below, so a successful import
        // appears in this same reload. A failed insert only raises a toast.
        Survey imported = (Survey) intent.getSerializableExtra("importedSurvey");
        if (imported != null && !dao.insertSurvey(imported)) {
            ui.showToast(StringResources.main_import_failed);
        }
        String message = intent.getStringExtra("message");
        if (message != null) {
            ui.showMessage(message);
        }
        // Both extras have been read by this point, so the screen can drop them without losing the
        // import or the message.
        ui.clearIntentExtras();

        ArrayList<Survey> surveys = new ArrayList<Survey>(dao.getAllRecords());
        adapter.setSurveys(surveys);
        // The add-survey control is hidden while the app is locked.
        ui.setAddSurveyVisible(!prefs.isAppLocked());
        // Only the first locked survey in list order opens the lock screen, with its id under
        // surveyId. The break keeps one reload from opening more than one lock screen.
        for (Survey survey : surveys) {
            if (survey.isLocked()) {
                Bundle extras = new Bundle();
                extras.putLong("surveyId", survey.getId());
                ui.showLockScreen(extras);
                break;
            }
        }
    }

    @Override
    public void onFinish() {
        adapter.filter.clear();
    }

    @Override
    public boolean isWelcomeShown() {
        return prefs.isWelcomeShown();
    }

    @Override
    public void updateSurvey(Survey survey) {
        adapter.updateSurvey(survey);
    }

    /** Deletes the survey, its responses and its files; true when all went. */
    @Override
    public boolean deleteSurvey(Survey survey) {
        dao.deleteRecord(survey);
        // The non-short-circuit & evaluates all three operands, so both cache deletions run even
        // when an earlier check is false. The result is true only when isHidden and both deletions
        // return true.
        return dao.isHidden(survey) & cacheStore.deleteAllFiles(survey) & cacheStore.deleteFilesDir(survey);
    }

    /** Deletes the survey's responses and their files; true when none are left. */
    @Override
    public boolean clearResponses(Survey survey) {
        dao.clearResponses(survey);
        // Here too, & runs the file deletion even when isEmpty is false. The method reports true
        // only when both hold.
        return dao.isEmpty(survey) & cacheStore.deleteAllFiles(survey);
    }

    @Override
    public void remove(Survey survey) {
        // Same deletion as deleteSurvey, with the boolean result dropped.
        deleteSurvey(survey);
    }

    @Override
    public void openSyncOptions(Survey survey) {
        items.onOpenSyncOptions(survey);
    }

    @Override
    public void pause(Survey survey) {
        // Sync is switched off first, then the record is re-read by id, so the adapter row shows
        // the stored state rather than the caller's copy.
        dao.setSyncEnabled(survey, false);
        updateSurvey(dao.findById(survey.getId()));
    }

    /** Writes the survey's responses archive into the folder the user picked. */
    @Override
    public void exportResponses(Uri tree, Survey survey) {
        // The archive is built before the try block, so only document creation and the copy below
        // lead to the export error toast.
        File archive = createArchive(survey);
        try {
            ContentResolver resolver = context.getContentResolver();
            // createDocument needs a parent document Uri, so the picked tree Uri is turned into
            // the Uri of its root document. The new document gets the archive's file name and the
            // zip MIME type.
            Uri folder = DocumentsContract.buildDocumentUriUsingTree(tree, DocumentsContract.getTreeDocumentId(tree));
            Uri document = DocumentsContract.createDocument(resolver, folder, "application/zip", archive.getName());
            try (InputStream in = new FileInputStream(archive); OutputStream out = resolver.openOutputStream(document)) {
                byte[] buffer = new byte[8192];
                // Copies in 8 KB chunks until read returns -1. try-with-resources closes both
                // streams, even when a write throws.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            // On success the toast names the archive file that was written.
            ui.showLongToast(TextHelper.formatResource(context, StringResources.main_export_folder, archive.getName()));
        } catch (Exception e) {
            e.printStackTrace();
            ui.showToast(StringResources.main_export_responses_err);
        }
    }

    private File createArchive(Survey survey) {
        // Every character other than a letter, digit, underscore or hyphen becomes an underscore,
        // and then a US-locale timestamp is appended. For example, "Q1 Poll!" becomes "Q1_Poll__"
        // followed by "_", the yyyyMMdd_HHmmss stamp and ".zip".
        String name = survey.getName().replaceAll("[^A-Za-z0-9_-]", "_") + "_"
                + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".zip";
        return cacheStore.createArchive(survey, dao.getResponses(survey, true, null), name);
    }

    /* - - - the row buttons - - - */

    @Override
    public void onSave(Survey survey) {
        // Caching needs a connection. Online, the screen gets a bundle with surveyId to start
        // caching; offline, only a toast is shown.
        if (NetworkUtils.isNetworkConnectedSafely(context)) {
            Bundle extras = new Bundle();
            extras.putLong("surveyId", survey.getId());
            ui.cacheSurvey(extras);
        } else {
            ui.showToast(StringResources.main_cache_requires_internet);
        }
    }

    @Override
    public void onRefresh(Survey survey) {
        // While the app is locked, refresh works only if the refresh switch is on. Otherwise the
        // tap is ignored without any message.
        if (prefs.isAppLocked() && !prefs.isRefreshEnabled()) {
            return;
        }
        // Refresh is the same caching as onSave, but offline it shows the refresh message instead
        // of a toast. onSave checks the network again.
        if (NetworkUtils.isNetworkConnectedSafely(context)) {
            onSave(survey);
        } else {
            ui.showRefreshMessage(context.getString(StringResources.main_cache_requires_internet));
        }
    }

    @Override
    public void onRun(Survey survey) {
        items.onOpenSurvey(survey);
    }

    /** Builds the responses archive off the main thread and hands an e-mail intent to the screen. */
    @Override
    public void onMail(Survey survey) {
        // The progress indicator is raised on the calling thread before the worker starts.
        ui.showProgress(StringResources.main_email_export_loading_message);
        Handler main = new Handler(Looper.getMainLooper());
        // Building the archive and its content Uri runs on a plain background thread. Any
        // exception leaves email null, which selects the error toast below.
        new Thread(() -> {
            Intent email = null;
            try {
                File archive = createArchive(survey);
                email = new Intent(Intent.ACTION_SEND);
                email.setType("application/zip");
                email.putExtra(Intent.EXTRA_SUBJECT,
                        TextHelper.formatResource(context, StringResources.main_responses_email_subject, survey.getName()));
                email.putExtra(Intent.EXTRA_STREAM,
                        FileProvider.getUriForFile(context, "com.galsavo.offlinesurveys.survey.Fileprovider", archive));
                email.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } catch (Exception e) {
                e.printStackTrace();
                email = null;
            }
            // A lambda can capture only effectively final locals, and email is assigned more than
            // once, so a final copy is needed.
            final Intent result = email;
            // hideProgress is called on the worker thread; only the result handling below is
            // posted to the main looper.
            ui.hideProgress();
            main.post(() -> {
                if (result != null) {
                    ui.sendEmail(result);
                } else {
                    ui.showToast(StringResources.main_email_responses_err);
                }
            });
        }).start();
    }

    @Override
    public void onClear(Survey survey) {
        items.onClearResponses(survey);
    }

    @Override
    public void onDelete(Survey survey) {
        items.onDeleteSurvey(survey);
    }

    @Override
    public void onLock(Survey survey) {
        // Lock setup opens when the app is unlocked. While the app is locked, it opens only if the
        // lock-survey switch allows it; otherwise the tap is ignored.
        if (!prefs.isAppLocked() || prefs.isLockSurveyEnabled()) {
            items.onSetupLock(survey);
        }
    }

    /** While the app is locked the sync button shows the sync log (when allowed) instead. */
    @Override
    public void onSync(Survey survey) {
        // Only a locked app with the sync-log switch on opens the log. In every other case,
        // including a locked app without that switch, the sync options open.
        if (prefs.isAppLocked() && prefs.isSyncLogEnabled()) {
            items.onReadSyncLogs(survey);
        } else {
            items.onOpenSyncOptions(survey);
        }
    }

    @Override
    public void onError(Survey survey) {
        items.onViewError(survey);
    }

    @Override
    public void onExport(Survey survey) {
        items.onExportResponses(survey);
    }

    @Override
    public void onShare(Survey survey) {
        // A null file means the QR code could not be created. Otherwise the screen shares the file
        // by its absolute path.
        File qr = cacheStore.createQrCodeFile(survey);
        if (qr == null) {
            ui.showToast(StringResources.main_share_err);
        } else {
            ui.shareSurvey(qr.getAbsolutePath());
        }
    }

    @Override
    public void onViewResponses(Survey survey) {
        // Same gating as lock setup: always when unlocked, and when locked only with the
        // view-responses switch on.
        if (!prefs.isAppLocked() || prefs.isViewResponsesEnabled()) {
            items.onViewResponses(survey);
        }
    }

    @Override
    public void onPreferences(Survey survey) {
        items.onOpenPreferences(survey);
    }

    @Override
    public void onSelected(int position) {
        items.onScrollTo(position);
    }
}
