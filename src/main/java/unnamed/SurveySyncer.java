/*
 * Both entry points funnel into run, which re-reads the survey, checks the network and the free
 * sync limit, opens one RPC session and hands each unsynced response to sendResponse before
 * releasing the session. sendResponse strips meta columns into the answer object, collects the
 * files its file answers name, pushes them through uploadFiles when FTP is required and then calls
 * add_response. Whatever happens, run always stores the counts, error flag and accumulated log,
 * broadcasts, and calls onSyncFinished last. Every progress line goes through step, which appends
 * it to the run's log and forwards it to the listener.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The sync engine (SurveyUploader is its other name). Sends a survey's stored complete responses
 * to its LimeSurvey server: one session key per run, then add_response with the response's columns
 * (the fields of the survey's schema), after uploading over FTP(S) the files its file answers name
 * when the survey requires FTP. Each synced row gets its LimeSurvey id (and is deleted when the
 * survey does not keep synced responses); the survey's synced count, error flag, error count and
 * log are stored, and "SyncBroadcastReceiver" with the surveyId is broadcast. The free sync limit
 * is checked before each response.
 */
public class SurveySyncer {

    public final SyncNotifier notifier;
    /**
     * Used to re-read the survey, fetch unsynced responses, read per-survey flags, store remote
     * ids and counts, and delete synced rows.
     */
    public final RecordDao surveyStore;
    public final CacheStore cacheStore;
    public final AppPreferences preferences;

    public SurveySyncer(SyncNotifier notifier, RecordDao surveyStore, CacheStore cacheStore, AppPreferences preferences) {
        this.notifier = notifier;
        this.surveyStore = surveyStore;
        this.cacheStore = cacheStore;
        this.preferences = preferences;
    }

    /** Auto sync: every survey with sync and auto sync on. */
    public void upload(Context context, List<Survey> surveys) {
        for (Survey survey : surveys) {
            // Both flags are read from the passed object, before run re-reads the row from the
            // store.
            if (survey.isSyncActive() && survey.isAutoSync()) {
                // An auto run has no screen to report to, so a listener with no overrides is
                // passed and the messages only reach the stored log.
                run(context, survey, new SyncListener() { }, StringResources.sync_log_auto_sync_started);
            }
        }
    }

    /** Manual sync of one survey; the listener hears each step and, last, onSyncFinished. */
    public void sync(Context context, Survey survey, SyncListener listener) {
        run(context, survey, listener, StringResources.sync_log_manual_sync_started);
    }

    private void run(Context context, Survey survey, SyncListener listener, int startMessage) {
        // The row is read again so that credentials and settings changed after the caller loaded
        // its list are the ones used.
        survey = surveyStore.resolveSurvey(survey);
        // One limiter serves the whole run; it is asked before connecting and again before every
        // response.
        SyncLimiter limiter = new SyncLimiter();
        StringBuilder log = new StringBuilder();
        step(context, listener, log, context.getString(startMessage));
        // Starts as an error so that every early exit (no network, limit reached, session refused)
        // is recorded as a failed run; it is cleared only once a session key is obtained.
        boolean error = true;
        int synced = 0;
        if (!NetworkUtils.isNetworkConnectedSafely(context)) {
            step(context, listener, log, context.getString(StringResources.sync_log_no_internet));
        } else if (!limiter.isWithinLimit(survey, notifier)) {
            step(context, listener, log, context.getString(StringResources.sync_log_free_sync_limit_reached));
        } else {
            RpcClient rpc = new RpcClient(survey.getRpcUrl(), survey.isBypassSslErr());
            JSONArray key = new JSONArray().put(survey.getAdminUsername()).put(survey.getAdminPassword());
            ApiResponse session = rpc.call("get_session_key", key);
            if (session == null || !session.isSuccessful()) {
                step(context, listener, log, context.getString(StringResources.sync_log_rpc_failed)
                        + (session == null ? "" : " " + session.getError()));
            } else {
                step(context, listener, log, context.getString(StringResources.sync_log_rpc_connected));
                String sessionKey = session.getOutput();
                error = false;
                JSONArray responses = surveyStore.getUnsyncedResponsesJson(survey);
                // A failed response does not stop the loop, only the limit does; the flag is
                // sticky, so with 5 responses and 1 failure synced is 4 and error stays true.
                for (int i = 0; i < responses.length(); i++) {
                    if (!limiter.isWithinLimit(survey, notifier)) {
                        step(context, listener, log, context.getString(StringResources.sync_log_free_sync_limit_reached));
                        error = true;
                        break;
                    }
                    if (sendResponse(context, listener, log, rpc, sessionKey, survey, responses.optJSONObject(i))) {
                        synced++;
                    } else {
                        error = true;
                    }
                }
                // The key is released on every path past the session, and the result of the call
                // is ignored.
                rpc.call("release_session_key", new JSONArray().put(sessionKey));
                step(context, listener, log, TextHelper.formatResource(context,
                        StringResources.sync_log_success_synced_count, synced));
                if (!error) {
                    step(context, listener, log, context.getString(StringResources.sync_log_responses_synced_successfully));
                }
            }
        }
        // A run of consecutive failures: 2 becomes 3 after a failing run and resets to 0 after a
        // clean one.
        survey.setSyncErrorCount(error ? survey.getSyncErrorCount() + 1 : 0);
        surveyStore.saveSyncCounts(survey);
        // No callback is passed, so the stored survey is not re-read here.
        surveyStore.saveSyncResult(survey, error, log.toString(), null);
        ReceiverRegistry.getInstance(context).sendBroadcast(
                new Intent("SyncBroadcastReceiver").putExtra("surveyId", survey.getId()));
        // Called after the broadcast, so a listener sees the final state already stored.
        listener.onSyncFinished();
    }

    /** Uploads the response's files, then adds it; true when it is stored on the server. */
    private boolean sendResponse(Context context, SyncListener listener, StringBuilder log, RpcClient rpc,
                                 String sessionKey, Survey survey, JSONObject row) {
        long localId = row.optLong("_id", -1);
        JSONObject answers = new JSONObject();
        List<File> files = new ArrayList<>();
        File exportDir = cacheStore.getExportDir(survey);
        try {
            for (Iterator<String> it = row.keys(); it.hasNext(); ) {
                String column = it.next();
                // Local bookkeeping columns listed by the database helper are left out of the
                // answers sent to the server.
                if (!isMetaColumn(column)) {
                    answers.put(column, row.get(column));
                    // Every answer value is also checked for a file list; plain values add
                    // nothing.
                    addUploadedFiles(row.optString(column), exportDir, files);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A malformed row counts as a failed response without adding a log line.
            return false;
        }
        // Without FTP the collected files are only used for deletion after a successful add.
        if (survey.isFtpRequired() && !uploadFiles(context, listener, log, survey, files)) {
            return false;
        }
        ApiResponse added = rpc.call("add_response", new JSONArray().put(sessionKey)
                .put(Integer.parseInt(survey.getSurveyLsid())).put(answers));
        // An unsuccessful call or output that is not a number both yield -1; output " 42 " gives
        // 42.
        long remoteId = (added == null || !added.isSuccessful()) ? -1 : parseId(added.getOutput());
        if (remoteId < 0) {
            String reason = added == null ? null : added.getError();
            // The server's reason is appended only when it is non-empty.
            step(context, listener, log, reason == null || reason.isEmpty()
                    ? context.getString(StringResources.sync_log_rpc_connected_add_response_unsuccessful)
                    : TextHelper.formatResource(context,
                    StringResources.sync_log_rpc_connected_add_response_unsuccessful_reason, reason));
            return false;
        }
        surveyStore.updateResponseUid(localId, survey, remoteId);
        survey.setSyncedCount(survey.getSyncedCount() + 1);
        // Counts are saved after each response, so progress survives a later failure in the same
        // run.
        surveyStore.saveSyncCounts(survey);
        // Deleting a synced response also removes its local files; the result of each delete is
        // ignored.
        if (surveyStore.isDeleteSyncedResponses(survey)) {
            surveyStore.deleteResponseRow(localId, survey);
            for (File file : files) {
                file.delete();
            }
        }
        return true;
    }

    private boolean uploadFiles(Context context, SyncListener listener, StringBuilder log, Survey survey, List<File> files) {
        for (File file : files) {
            // One missing file aborts this response before add_response is called.
            if (!file.isFile()) {
                step(context, listener, log, TextHelper.formatResource(context,
                        StringResources.sync_log_file_not_found, file.getName()));
                return false;
            }
            long result = SurveyApi.uploadFile(survey.getSurveyLsid(), survey.getFtpHost(), survey.getFtpUsername(),
                    survey.getFtpPassword(), survey.isFtps(), surveyStore.isPrivateDataConnection(survey), file);
            // The three branches follow the log messages: 3 means the file was uploaded, 2 a
            // connection whose upload failed, anything else a failed connection.
            if (result == 3) {
                step(context, listener, log, TextHelper.formatResource(context,
                        StringResources.sync_log_ftp_connected, file.getName()));
            } else if (result == 2) {
                step(context, listener, log, TextHelper.formatResource(context,
                        StringResources.sync_log_ftp_connected_upload_unsuccessful, file.getName()));
                return false;
            } else {
                step(context, listener, log, context.getString(StringResources.sync_log_ftp_failed));
                return false;
            }
        }
        return true;
    }

    /** A file answer is a JSON array of {"name", "filename", "ext", ...}; each filename is in the export folder. */
    private static void addUploadedFiles(String value, File exportDir, List<File> files) {
        // Only values that look like a JSON array are parsed at all.
        if (value == null || !value.trim().startsWith("[")) {
            return;
        }
        try {
            JSONArray entries = new JSONArray(value);
            for (int i = 0; i < entries.length(); i++) {
                JSONObject entry = entries.optJSONObject(i);
                if (entry != null && entry.has("filename")) {
                    // Entries without a filename are skipped; the name is resolved inside the
                    // survey's export folder.
                    files.add(new File(exportDir, entry.getString("filename")));
                }
            }
        } catch (JSONException e) {
            // not a file answer
        }
    }

    private static boolean isMetaColumn(String column) {
        for (String meta : SurveyDatabaseHelper.responseMetaColumns) {
            if (meta.equals(column)) {
                return true;
            }
        }
        return false;
    }

    private static long parseId(String output) {
        try {
            // Surrounding whitespace is trimmed; null or non-numeric output both end up as -1.
            return Long.parseLong(output.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static void step(Context context, SyncListener listener, StringBuilder log, String text) {
        // The stored log is HTML, one line per step with a bold timestamp, while the listener
        // receives the plain text.
        log.append("<b>").append(TextHelper.currentTimestampLabel()).append("</b> ").append(text).append("<br/>");
        listener.onSyncMessage(text);
    }
}
