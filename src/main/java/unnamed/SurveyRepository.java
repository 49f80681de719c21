package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * The one RecordDao / SurveyStore: the survey table and the response tables of
 * SurveyDatabaseHelper (the column each one reads or writes is named below).
 */
public class SurveyRepository implements SurveyStore {
    private final SurveyDatabaseHelper db;

    public SurveyRepository(SurveyDatabaseHelper db) {
        this.db = db;
    }

    private void put(Survey s, String column, Object value) {
        ContentValues values = new ContentValues();
        if (value instanceof Boolean) values.put(column, (Boolean) value);
        else if (value instanceof Integer) values.put(column, (Integer) value);
        else values.put(column, (String) value);
        db.updateSurvey(s, values);
    }

    private boolean flag(Survey s, String column) {
        return db.readBooleanSurveyField(s, column, false);
    }

    /* - - - surveys - - - */

    /** The listed (active) surveys. */
    public List getAllRecords() { return db.getSurveys(false); }
    /** The listed surveys whose sync is switched on. */
    public List getPending() { return db.getSurveys(true); }
    public Survey findById(Long id) { return db.getSurveyById(id); }
    public Survey resolveSurvey(Survey s) { return db.getSurveyById(s.getId()); }
    public Survey reload(Survey s) { return resolveSurvey(s); }
    public Survey refresh(Survey s) { return resolveSurvey(s); }
    /** Adds a survey unless a listed one has its url or name. */
    public boolean insertSurvey(Survey s) { return db.insertSurvey(s); }
    /** Stores the example surveys (first run); those already listed are skipped. */
    public void insertSurveys(ArrayList surveys) {
        for (Object s : surveys) db.insertSurvey((Survey) s);
    }
    /** True when a listed survey has the url or name. */
    public boolean surveyExists(Survey s, boolean activeOnly) { return db.surveyExists(s, activeOnly); }
    public void deleteRecord(Survey s) { db.deleteSurvey(s); }
    /** True when the survey is no longer listed (deleted). */
    public boolean isHidden(Survey s) { return !flag(s, "isActive"); }
    public void setStatusFlag(Survey s, String column, boolean value) { put(s, column, value); }

    /* - - - per-survey settings, by column - - - */

    public boolean isSyncEnabled(Survey s) { return flag(s, "isSynced"); }
    /** isSynced: sync switched on. */
    public void setSyncEnabled(Survey s, boolean on) { put(s, "isSynced", on); }
    /** isAutoSync. */
    public void setAutoSync(Survey s, boolean on) { put(s, "isAutoSync", on); }
    /** AdminUsername, AdminPassword (encrypted with the LSID). */
    public void setAdminCredentials(Survey s, String username, String password) {
        ContentValues values = new ContentValues();
        values.put("AdminUsername", username);
        values.put("AdminPassword", CipherHelper.encrypt(s.getSurveyLsid(), password));
        db.updateSurvey(s, values);
    }
    /** FTPHost, FTPUsername, FTPPassword (encrypted), isFTPS. */
    public void saveDetails(Survey s, String host, String username, String password, boolean ftps) {
        ContentValues values = new ContentValues();
        values.put("FTPHost", host);
        values.put("FTPUsername", username);
        values.put("FTPPassword", CipherHelper.encrypt(s.getSurveyLsid(), password));
        values.put("isFTPS", ftps);
        db.updateSurvey(s, values);
    }
    /** ftpPrivateDataConnection. */
    public void setPrivateDataConnection(Survey s, boolean on) { put(s, "ftpPrivateDataConnection", on); }
    public boolean isPrivateDataConnection(Survey s) { return flag(s, "ftpPrivateDataConnection"); }
    /** isSyncError and syncLog; the callback gets the stored survey. */
    public void saveSyncResult(Survey s, boolean syncError, String syncLog, RecordCallback callback) {
        ContentValues values = new ContentValues();
        values.put("isSyncError", syncError);
        values.put("syncLog", syncLog);
        db.updateSurvey(s, values);
        if (callback != null) callback.onRecordSaved(resolveSurvey(s));
    }
    public void saveSyncCounts(Survey s) {
        ContentValues values = new ContentValues();
        values.put("syncedCount", s.getSyncedCount());
        values.put("syncErrorCount", s.getSyncErrorCount());
        db.updateSurvey(s, values);
    }
    public void setLockPassword(Survey s, String password) {
        ContentValues values = new ContentValues();
        values.put("lockPass", CipherHelper.encrypt(s.getSurveyLsid(), password));
        values.put("isLocked", password != null);
        db.updateSurvey(s, values);
    }
    /** syncLog. */
    public void setSyncLog(Survey s, String log) { put(s, "syncLog", log); }
    /** cachingFailureDiagnostics; the callback gets the stored survey. */
    public void saveCachingDiagnostics(Survey s, String diagnostics, RecordCallback callback) {
        put(s, "cachingFailureDiagnostics", diagnostics);
        if (callback != null) callback.onRecordSaved(resolveSurvey(s));
    }
    /** The caching result: isCachingSuccessful, isLimesurveyPropSuccessful, cachingLog, cachingFailureDiagnostics, limesurveyProperties. */
    public void saveCachingResult(Survey s, boolean cached, boolean propsOk, String log, String diagnostics, String properties) {
        ContentValues values = new ContentValues();
        values.put("isCachingSuccessful", cached);
        values.put("isLimesurveyPropSuccessful", propsOk);
        values.put("cachingLog", log);
        values.put("cachingFailureDiagnostics", diagnostics);
        values.put("limesurveyProperties", properties);
        db.updateSurvey(s, values);
    }
    /** limesurveyProperties. */
    public void setLimesurveyProperties(Survey s, String properties) { put(s, "limesurveyProperties", properties); }
    /** cachingLog. */
    public String getCachingLog(Survey s) { return db.getSurveyString(s, "cachingLog"); }
    /** isOnline: the cached survey calls the app's own capture screens. */
    public void setOnline(Survey s, boolean on) { put(s, "isOnline", on); }
    public boolean isOnline(Survey s) { return flag(s, "isOnline"); }

    /** mandatoryCheckAtSubmit. */
    public boolean isMandatoryCheckAtSubmit(Survey s) { return flag(s, "mandatoryCheckAtSubmit"); }
    public void setMandatoryCheckAtSubmit(Survey s, boolean on) { put(s, "mandatoryCheckAtSubmit", on); }
    /** isGroupbyGroup (question-by-question off). */
    public void setGroupByGroup(Survey s, boolean on) { put(s, "isGroupbyGroup", on); }
    /** isActive. */
    public boolean isActive(Survey s) { return flag(s, "isActive"); }
    /** deleteSyncedResponse. */
    public boolean isDeleteSyncedResponses(Survey s) { return flag(s, "deleteSyncedResponse"); }
    public void setDeleteSyncedResponses(Survey s, boolean on) { put(s, "deleteSyncedResponse", on); }
    /** isFillEnabled. */
    public boolean isFillEnabled(Survey s) { return flag(s, "isFillEnabled"); }
    public void setFillEnabled(Survey s, boolean on) { put(s, "isFillEnabled", on); }
    /** sutoRestartSurvey (restart after submit). */
    public boolean isAutoRestart(Survey s) { return flag(s, "sutoRestartSurvey"); }
    public void setAutoRestart(Survey s, boolean on) { put(s, "sutoRestartSurvey", on); }
    /** endMessage. */
    public String getEndMessage(Survey s) { return db.getSurveyString(s, "endMessage"); }
    public void setEndMessage(Survey s, String text) { put(s, "endMessage", text); }
    /** restartGreetingMessage. */
    public String getRestartGreetingMessage(Survey s) { return db.getSurveyString(s, "restartGreetingMessage"); }
    public void setRestartGreetingMessage(Survey s, String text) { put(s, "restartGreetingMessage", text); }
    /** restartWaitTime (seconds). */
    public int getRestartWaitTime(Survey s) { return db.getSurveyInt(s, "restartWaitTime", 0); }
    public void setRestartWaitTime(Survey s, int seconds) { put(s, "restartWaitTime", seconds); }

    /* - - - responses - - - */

    /** All stored responses. */
    public int countAllResponses(Survey s) { return db.countAllResponses(s); }
    /** Incomplete responses (no submitdate). */
    public int countIncompleteResponses(Survey s) { return db.countIncompleteResponses(s); }
    public boolean isEmpty(Survey s) { return db.countAllResponses(s) == 0; }
    /** True when a sync-enabled listed survey has submitted responses not yet uploaded. */
    public boolean hasPendingWrites() {
        for (Object s : db.getSurveys(true))
            if (db.countUnsyncedResponses((Survey) s) > 0) return true;
        return false;
    }
    public Cursor getResponseCursor(Survey s) { return db.rawResponseCursor(s); }
    public String[][] getResponses(Survey s, boolean submitted, String[] columns) { return db.getResponses(s, submitted, columns); }
    public JSONArray getUnsyncedResponsesJson(Survey s) { return db.getUnsyncedResponsesJson(s); }
    public Long insertResponse(ContentValues values, Survey s) { return db.insertResponse(values, s); }
    /** Deletes the response (by _id). */
    public boolean deleteResponse(Survey s, String responseId) { return db.deleteResponse(s, responseId); }
    public boolean deleteResponseRow(long responseId, Survey s) { return db.deleteResponseRow(responseId, s); }
    /** Stores the LimeSurvey id of an uploaded response. */
    public boolean updateResponseUid(long responseId, Survey s, long remoteId) { return db.updateResponseUid(responseId, s, remoteId); }
    /** Deletes every response. */
    public void clearResponses(Survey s) { db.clearResponses(s); }
    /** Saves the response columns (creates or migrates the table). */
    public boolean saveResponseColumns(boolean force, ArrayList columns, Survey s) { return db.saveResponseColumns(force, columns, s); }
    /** True when the columns differ from the stored table's. */
    public boolean hasSchemaChanged(ArrayList columns, Survey s) { return db.hasSchemaChanged(columns, s); }
}
