/*
 * Declares storage operations for surveys and their responses: adding, finding, refreshing and
 * deleting survey records; reading and setting per-survey options such as sync, online mode, auto
 * restart, greeting and end messages, mandatory checks, locking and credentials; inserting,
 * reading, counting, clearing and deleting responses, including unsynced ones as JSON; and storing
 * sync and caching results and diagnostics. Most methods take the Survey they act on, while a few
 * work across all records.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public interface RecordDao {
    void setEndMessage(Survey survey, String text);
    void setAdminCredentials(Survey survey, String username, String password);
    boolean isActive(Survey survey);
    int countAllResponses(Survey survey);
    List getAllRecords();
    void setAutoSync(Survey survey, boolean on);
    /**
     * Identifies the response by a numeric row id, unlike deleteResponse, which takes the id as a
     * string.
     */
    boolean updateResponseUid(long responseId, Survey survey, long remoteId);
    boolean deleteResponse(Survey survey, String responseId);
    boolean saveResponseColumns(boolean force, ArrayList columns, Survey survey);
    boolean isHidden(Survey survey);
    void setSyncLog(Survey survey, String log);
    void setPrivateDataConnection(Survey survey, boolean on);
    void deleteRecord(Survey survey);
    void setStatusFlag(Survey survey, String column, boolean value);
    boolean isDeleteSyncedResponses(Survey survey);
    boolean isMandatoryCheckAtSubmit(Survey survey);
    void setOnline(Survey survey, boolean on);
    JSONArray getUnsyncedResponsesJson(Survey survey);
    /**
     * The ftps flag is saved with the host and login details.
     */
    void saveDetails(Survey survey, String host, String username, String password, boolean ftps);
    void insertSurveys(ArrayList surveys);
    String getRestartGreetingMessage(Survey survey);
    void clearResponses(Survey survey);
    void setDeleteSyncedResponses(Survey survey, boolean on);
    String getEndMessage(Survey survey);
    String[][] getResponses(Survey survey, boolean submitted, String[] columns);
    /**
     * Takes a callback alongside the sync outcome, as saveCachingDiagnostics does for diagnostics.
     */
    void saveSyncResult(Survey survey, boolean syncError, String syncLog, RecordCallback callback);
    Survey resolveSurvey(Survey survey);
    Long insertResponse(ContentValues values, Survey survey);
    void setRestartWaitTime(Survey survey, int seconds);
    void setFillEnabled(Survey survey, boolean on);
    void setRestartGreetingMessage(Survey survey, String text);
    boolean isEmpty(Survey survey);
    List getPending();
    boolean isSyncEnabled(Survey survey);
    boolean isAutoRestart(Survey survey);
    Cursor getResponseCursor(Survey survey);
    boolean insertSurvey(Survey survey);
    void setMandatoryCheckAtSubmit(Survey survey, boolean on);
    boolean hasSchemaChanged(ArrayList columns, Survey survey);
    void setSyncEnabled(Survey survey, boolean on);
    void saveCachingResult(Survey survey, boolean cached, boolean propsOk, String log, String diagnostics, String properties);
    int getRestartWaitTime(Survey survey);
    /**
     * activeOnly narrows the existence check to active surveys.
     */
    boolean surveyExists(Survey survey, boolean activeOnly);
    void setAutoRestart(Survey survey, boolean on);
    boolean isOnline(Survey survey);
    void saveCachingDiagnostics(Survey survey, String diagnostics, RecordCallback callback);
    void setLimesurveyProperties(Survey survey, String properties);
    boolean hasPendingWrites();
    /**
     * Takes the same numeric row id as updateResponseUid.
     */
    boolean deleteResponseRow(long responseId, Survey survey);
    int countIncompleteResponses(Survey survey);
    String getCachingLog(Survey survey);
    Survey findById(Long id);
    void setGroupByGroup(Survey survey, boolean on);
    boolean isFillEnabled(Survey survey);
    boolean isPrivateDataConnection(Survey survey);
    /** syncedCount and syncErrorCount, from the survey. */
    void saveSyncCounts(Survey survey);
    /** lockPass (encrypted) and isLocked: locked with the password, unlocked with null. */
    void setLockPassword(Survey survey, String password);
    /**
     * Returns a Survey, so callers should use the returned object.
     */
    Survey refresh(Survey survey);
}
