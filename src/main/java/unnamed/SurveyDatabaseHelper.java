/*
 * Keeps survey settings in one SQLite table named survey and each survey's answers in a table of
 * its own, survey_<id>, next to a survey_EZ_<id> table that this class only alters or drops.
 * Survey rows go in through surveyToValues, which hands passwords to CipherHelper.encrypt, and
 * come out through readSurvey, which hands them to CipherHelper.decrypt with the same SurveyLSID.
 * A response table is built from a column list by saveResponseColumns and filled by
 * insertResponse. A response is marked synced by writing a server id into limesurvey_response_id,
 * which starts at -1. Methods that reach the database without a database parameter open it with
 * getWritableDatabase, while the helpers that take one let onUpgrade reuse them during an upgrade.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Pair;

import com.galsavo.offlinesurveys.OfflineSurveys;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SurveyDatabaseHelper extends SQLiteOpenHelper {

    // metadata columns of every response table
    public static final String[] responseMetaColumns = { "_id", "limesurvey_response_id", "local_response_uid" };

    /**
     * Passed only to TextHelper.reorderNames when queryResponseTable orders its header row; it
     * mixes two of the metadata names with submission, language and date fields.
     */
    public static final String[] responseDataColumns = { "limesurvey_response_id", "local_response_uid", "lastpage", "startlanguage", "submitdate", "startdate", "datestamp" };

    /**
     * File name handed to SQLiteOpenHelper, which keeps it in the app's database directory.
     */
    private static final String DATABASE_NAME = "SurveyOffline.db";

    // The main DB version, update this whenever introducing a schema change and then update [onUpgrade] accordingly.
    private static final int DATABASE_VERSION = 13;

    public SurveyDatabaseHelper(Context context) {
        // A null cursor factory gives the default cursors. The file is only opened or created on
        // the first getWritableDatabase call, and that is when onCreate or onUpgrade run.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // A missing cursor or a missing submitdate column counts as submitted.
    public static boolean isResponseSubmitted(Cursor cursor) {
        // The cursor must already sit on a row. A closed cursor also counts as submitted; only a
        // present column holding null or an empty string gives false, the same test the count
        // queries write in SQL as submitdate is null or submitdate=''.
        boolean submitted = true;
        if (cursor != null && !cursor.isClosed()) {
            int columnIndex = cursor.getColumnIndex("submitdate");
            if (columnIndex < 0) {
                return true;
            }
            String submitDate = cursor.getString(columnIndex);
            if (submitDate == null || submitDate.equals("")) {
                submitted = false;
            }
        }
        return submitted;
    }

    /* - - - - - Surveys CRUD - - - - */

    public boolean surveyExists(Survey survey, boolean updatable) {
        // With updatable true only rows with isActive = 1 count; with false any row sharing the
        // url or the name counts. insertSurvey calls it both ways to tell an active duplicate from
        // an inactive row it may replace.
        SQLiteDatabase db = getWritableDatabase();
        return surveyExistsByUrlOrName(survey.getUrl(), survey.getName(), updatable, db);
    }

    /**
     * Unlike querySurveys this also returns inactive rows, and it reads them with
     * cursorToSurveyDetailed, so password columns come back as stored. onUpgrade uses it to carry
     * rows across the version-2 rebuild. On an empty table moveToFirst leaves the cursor after the
     * last row and the list stays empty.
     */
    public final List getAllSurveys(SQLiteDatabase db) {
        List<Survey> surveys = new ArrayList<>();

        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select * from survey", null);

            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                Survey survey = cursorToSurveyDetailed(cursor);
                surveys.add(survey);
                cursor.moveToNext();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return surveys;
    }

    /**
     * Only active surveys; syncedOnly narrows this further to isSynced = 1.
     */
    public List getSurveys(boolean syncedOnly) {
        SQLiteDatabase db = this.getWritableDatabase();
        return querySurveys(syncedOnly, db);
    }

    /**
     * Returns null when no row has this id; otherwise the row is decoded by readSurvey, with the
     * passwords passed through CipherHelper.decrypt.
     */
    public Survey getSurveyById(long surveyId) {
        SQLiteDatabase db = this.getWritableDatabase();

        Survey survey = null;

        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select * from survey where _id = " + surveyId, null);

            cursor.moveToFirst();

            if (!cursor.isAfterLast()) {
                survey = readSurvey(cursor);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return survey;
    }

    /**
     * The url is bound as a parameter; when several rows share it, the first row SQLite returns is
     * used, active or not.
     */
    public Survey getSurveyByUrl(String surveyUrl) {
        SQLiteDatabase db = this.getWritableDatabase();

        Survey survey = null;

        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select * from survey where url = ?", new String[] { surveyUrl });

            cursor.moveToFirst();

            if (!cursor.isAfterLast()) {
                survey = readSurvey(cursor);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return survey;
    }

    /**
     * The column name goes straight into the projection, so it must be a real column of survey or
     * the query throws. The default is only returned when no row has the survey's id; a stored
     * NULL comes back from getInt as 0.
     */
    public int getSurveyInt(Survey survey,
                            String columnName,
                            int defaultValue) {
        SQLiteDatabase db = getWritableDatabase();
        Cursor c = db.query(
                "survey",
                new String[]{columnName},
                "_id=?",
                new String[]{String.valueOf(survey.getId())},
                null, null, null);
        try {
            if (c.getCount() == 1 && c.getColumnCount() == 1) {
                c.moveToFirst();
                return c.getInt(0);
            } else {
                return defaultValue;
            }
        } finally {
            c.close();
        }
    }

    /**
     * Same lookup as getSurveyInt; null means either no such row or a NULL cell, and callers
     * cannot tell these apart.
     */
    public String getSurveyString(Survey survey,
                                  String columnName) {
        SQLiteDatabase db = getWritableDatabase();
        Cursor c = db.query(
                "survey",
                new String[]{columnName},
                "_id=?",
                new String[]{String.valueOf(survey.getId())},
                null, null, null);
        try {
            if (c.getCount() == 1 && c.getColumnCount() == 1) {
                c.moveToFirst();
                return c.getString(0);
            } else {
                return null;
            }
        } finally {
            c.close();
        }
    }

    /**
     * Only a stored 1 reads as true: 0, 2 or NULL all give false, and the default applies only
     * when the row is missing.
     */
    public boolean readBooleanSurveyField(Survey survey, String columnName, boolean defaultValue) {
        SQLiteDatabase db = getWritableDatabase();
        Cursor c = db.query(
                "survey",
                new String[]{columnName},
                "_id=?",
                new String[]{String.valueOf(survey.getId())},
                null, null, null);
        try {
            if (c.getCount() == 1 && c.getColumnCount() == 1) {
                c.moveToFirst();
                return c.getInt(0) == 1;
            } else {
                return defaultValue;
            }
        } finally {
            c.close();
        }
    }

    /**
     * Plain insert with no duplicate check, unlike insertSurvey; the row gets a fresh
     * autoincrement _id because surveyToValues never puts one.
     */
    public boolean addSurvey(Survey survey) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = surveyToValues(survey);
        return db.insert("survey", null, values) != -1;
    }

    /**
     * System surveys lose their row and both response tables. Other surveys keep their row,
     * switched to inactive and unsynced with linkedSurveyID reset to 0, so querySurveys stops
     * listing them and insertSurvey can later replace the row while carrying over its syncedCount;
     * their response and backup tables are still dropped.
     */
    public boolean deleteSurvey(Survey survey) {
        SQLiteDatabase db = getWritableDatabase();
        boolean success = true;

        if (survey.isSystemSurvey()) {
            success = deleteSurveyRow(survey, db);
            if (!(success)) {
                return false;
            }

            success = dropSurveyTables(db, survey);
            return success;
        } else {
            ContentValues values = new ContentValues();
            values.put("isActive", false);
            values.put("isSynced", false);
            values.put("linkedSurveyID", 0);

            // If no row with this id was updated the method stops here, and the response tables
            // stay in place.
            success = updateSurvey(survey, values);
            if (!(success)) {
                return false;
            }

            // Remove the local responses as well:
            success = dropSurveyTables(db, survey);
        }
        return success;
    }


    /* - - - - - Schema CRUD - - - - */

    public boolean saveResponseColumns(boolean shouldForceCommit,
                                       ArrayList<String> responseColumns,
                                       Survey survey) {
        SQLiteDatabase db = getWritableDatabase();

        // if shouldForceCommit==false -> break immediately if the schema has changed
        if (shouldForceCommit == false && hasSchemaChanged(responseColumns, survey)) {
            return false;
        }

        // With shouldForceCommit true a column change drops both tables and their rows. Example:
        // stored Q1,Q2 against new Q1,Q3 drops survey_<id> and survey_EZ_<id>, then creates
        // survey_<id> with Q1 and Q3.
        if(tableExists(survey, db) && !hasSameColumns(responseColumns, survey, db)) {
            // the columns differ from the existing table: drop it before recreating
            dropSurveyTables(db, survey);
        }

        // CREATE TABLE IF NOT EXISTS leaves a table with matching columns untouched, so calling
        // this again with the same list returns true and keeps every stored response. The
        // transaction only commits when the statement ran; otherwise endTransaction rolls it back.
        db.beginTransaction();
        boolean wasTableCreated = createResponseTable(db, responseColumns, survey);

        if (wasTableCreated) {
            db.setTransactionSuccessful();
        }

        db.endTransaction();
        // Closes the connection this helper holds; the next getWritableDatabase call opens it
        // again, so this has to stay the last use of db in the method.
        db.close();

        return wasTableCreated;
    }

    /**
     * Order-insensitive comparison against the stored table minus its metadata columns: equal
     * sizes first, then every old name must appear in newCols. Example: stored Q1,Q2 against new
     * Q2,Q1 gives true; against Q1,Q2,Q3 the sizes 2 and 3 differ and it gives false. The table
     * must exist, since the query in getResponseColumnsWithoutMeta throws otherwise.
     */
    public final boolean hasSameColumns(ArrayList<String> newCols, Survey survey, SQLiteDatabase db) {
        ArrayList<String> oldColumnNamesWithoutMeta = getResponseColumnsWithoutMeta(survey, db);

        if(oldColumnNamesWithoutMeta.size() != newCols.size()) {
            return false;
        }

        for (String oldResponseColumn : oldColumnNamesWithoutMeta) {
            if (newCols.indexOf(oldResponseColumn) == -1) {
                return false;
            }
        }
        return true;
    }

    /**
     * Querying every row is only a way to read the column names; getColumnNames works even when no
     * rows come back. The table name is wrapped in single quotes, which SQLite accepts as an
     * identifier here.
     */
    public final ArrayList<String> getResponseColumnsWithoutMeta(Survey survey, SQLiteDatabase db) {
        Cursor cursor = null;
        ArrayList<String> columnNamesWithoutMeta = null;

        String tableName = getResponseTableName(survey);

        try {
            cursor = db.query("'" + tableName + "'", null, null, null, null, null, null);
            ArrayList<String> oldColumnNames = new ArrayList<>(Arrays.asList(cursor.getColumnNames()));
            // remove metadata columns:
            columnNamesWithoutMeta = oldColumnNames;
            // columnNamesWithoutMeta and oldColumnNames are the same list, so each removal shrinks
            // both; removing by String uses remove(Object), which takes out only the first match.
            for (String metaColumnName : responseMetaColumns) {
                if (oldColumnNames.contains(metaColumnName)) {
                    columnNamesWithoutMeta.remove(metaColumnName);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return columnNamesWithoutMeta;
    }

    /**
     * A survey without a response table is never reported as changed, so the first
     * saveResponseColumns for a survey always gets past its early return.
     */
    public boolean hasSchemaChanged(ArrayList<String> newCols, Survey survey) {
        SQLiteDatabase db = getWritableDatabase();
        return tableExists(survey, db) && !hasSameColumns(newCols, survey, db);
    }

    /**
     * Looks the name up in sqlite_master; any row found counts as existing, and an SQLException is
     * logged and reported as false.
     */
    public final boolean tableExists(Survey survey, SQLiteDatabase db) {
        String tableName = getResponseTableName(survey);

        // Does this table exist?
        boolean tableExists = false;
        String selectQuery = "select DISTINCT tbl_name from sqlite_master where tbl_name = '" + tableName + "'";
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(selectQuery, null);

            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    tableExists = true;
                }
            }

        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return tableExists;
    }

    /**
     * Public entry to tableExists that uses this helper's own connection.
     */
    public boolean hasResponseTable(Survey survey) {
        SQLiteDatabase db = this.getWritableDatabase();
        return tableExists(survey, db);
    }

    /**
     * Same insert as addSurvey, but on a database the caller supplies; onUpgrade needs this form
     * because calling getWritableDatabase from inside onUpgrade throws.
     */
    public final boolean insertSurveyRow(Survey survey,
                                         SQLiteDatabase db) {
        ContentValues values = surveyToValues(survey);
        return db.insert("survey", null, values) != -1;
    }

    /**
     * True only if a row with the survey's id was removed; the response tables are left alone.
     */
    public final boolean deleteSurveyRow(Survey survey,
                                         SQLiteDatabase db) {
        return db.delete("survey",
                "_id=?",
                new String[] { String.valueOf(survey.getId()) }) > 0;
    }

    /**
     * Drops survey_<id> and survey_EZ_<id>; IF EXISTS lets it succeed when either is absent, so it
     * returns false only when SQL raises. Rows in these tables cannot be recovered afterwards.
     */
    public final boolean dropSurveyTables(SQLiteDatabase db,
                                          Survey survey) {
        String tableName = getResponseTableName(survey);

        // Drop response table (IF EXISTS)
        try {
            db.execSQL("DROP TABLE IF EXISTS '" + tableName + "';");
            // Drop backup table (IF EXISTS)
            db.execSQL("DROP TABLE IF EXISTS '" + getBackupTableName(survey) + "';");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Deletes by the table's own _id key, with no table check or transaction, unlike
     * deleteResponse.
     */
    public boolean deleteResponseRow(long responseId, Survey survey) {
        SQLiteDatabase db = getWritableDatabase();

        return db.delete(getResponseTableName(survey),
                "_id=?",
                new String[] { String.valueOf(responseId) }) > 0;
    }

    /**
     * Returns false for a missing table or for an id with no row; the transaction only commits
     * when a row was actually removed.
     */
    public boolean deleteResponse(Survey survey, String responseId) {
        SQLiteDatabase db = getWritableDatabase();

        if (!tableExists(survey, db)) {
            return false;
        }

        db.beginTransaction();
        int deletedRows = db.delete(getResponseTableName(survey), "_id=?", new String[] { responseId });
        if (deletedRows > 0) {
            db.setTransactionSuccessful();
        }
        db.endTransaction();

        return deletedRows > 0;
    }

    /**
     * The new row always gets a fresh _id, so its response table name survey_<id> differs from
     * that of any row it replaces; only syncedCount is carried across. Columns surveyToValues does
     * not write, such as endMessage or linkedSurveyID, start again from their defaults.
     */
    public boolean insertSurvey(Survey survey) {

        SQLiteDatabase db = getWritableDatabase();

        if (surveyExists(survey, true)) {
            // an active survey with this url or name already exists
            return false;
        }

        // an inactive survey with this url or name is replaced, keeping its synced count
        int lastSyncedResponseCount = 0;
        boolean deletedSurveyExists = surveyExists(survey, false);
        if (deletedSurveyExists) {
            // findExistingSurvey tries RpcUrl with SurveyLSID before url or name, so the row
            // deleted here can be one matched by those keys; a null result deletes nothing and
            // syncedCount stays 0.
            Survey deletedSurvey = findExistingSurvey(survey, db);

            if (deletedSurvey != null) {
                lastSyncedResponseCount = deletedSurvey.getSyncedCount();
                deleteSurveyRow(deletedSurvey, db);
            }
        }

        // Set on the passed-in object, so the caller's Survey also carries the inherited count
        // after the call.
        survey.setSyncedCount(lastSyncedResponseCount);

        // insert new entry.
        long id = db.insert("survey", null, surveyToValues(survey));

        return id != -1;
    }

    /**
     * Writes only the columns in values and returns true when at least one row with the survey's
     * id changed. Booleans put into values are stored as 1 or 0, matching the == 1 reads in
     * readSurvey.
     */
    public boolean updateSurvey(Survey survey, ContentValues values) {
        SQLiteDatabase db = getWritableDatabase();

        return db.update("survey", values, "_id=?", new String[] { String.valueOf(survey.getId()) }) > 0;
    }

    /**
     * Only rows with isActive = 1; syncedOnly appends AND isSynced = 1. Each row is decoded by
     * readSurvey, so this also runs inside onUpgrade before the latest columns exist, which is why
     * readSurvey tolerates their absence.
     */
    public final List querySurveys(boolean syncedOnly, SQLiteDatabase db) {

        List<Survey> surveys = new ArrayList<>();

        String hasSyncFilter = syncedOnly ? " AND isSynced = 1" : "";

        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select * from survey where isActive = 1" + hasSyncFilter, null);

            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                Survey survey = readSurvey(cursor);
                surveys.add(survey);
                cursor.moveToNext();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return surveys;
    }

    /**
     * A match on either field is enough: a survey with a new url but an existing name counts as
     * existing. count(*) always returns one row, so moveToFirst and getInt(0) need no empty check.
     */
    public final boolean surveyExistsByUrlOrName(String surveyUrl, String surveyName, boolean limitSearchToActiveSurveys, SQLiteDatabase db) {
        Cursor cursor = null;

        String isActiveStmt = "";
        if (limitSearchToActiveSurveys) {
            isActiveStmt = " AND isActive = 1";
        }
        try {
            cursor = db.rawQuery("select count(*) from survey WHERE (url= ? OR name= ?)" + isActiveStmt, new String[] {surveyUrl, surveyName });

            cursor.moveToFirst();
            int count = cursor.getInt(0);
            return count > 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public final Survey findExistingSurvey(Survey survey, SQLiteDatabase db) {
        // survey url and name might be the same, but not neccessarily represent the same ls survey
        // -> prefer lookup by alternative keys: LSID and RpcUrl
        Cursor cursor = null;
        try {
            // Only a non-empty LSID enables the first lookup; a null or empty one goes straight to
            // the url-or-name query.
            if (survey.getSurveyLsid() != null && survey.getSurveyLsid().length() > 0) {
                cursor = db.rawQuery("select * from survey WHERE RpcUrl = ? AND SurveyLSID= ?", new String[]{survey.getRpcUrl(), survey.getSurveyLsid()});
            }
            if (cursor == null || cursor.getCount() == 0) {
                // fall back: if no rows were found by <RpcUrl AND LSID>, search by <url OR name>
                if(cursor != null) {
                    cursor.close();
                }
                cursor = db.rawQuery("select * from survey WHERE (url= ? OR name= ?)", new String[]{survey.getUrl(), survey.getName()});
            }

            // Returns the first matching row decoded by readSurvey, or null when neither query
            // matched.
            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                if (cursor.getCount() > 0) {
                    return readSurvey(cursor);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // null if there is no db entry with the delivered key fields
        return null;
    }

    /**
     * Every column named here must be in the cursor. getColumnIndex returns -1 for a missing one
     * and the getter then fails, so callers pass full rows (select *). The two latest columns are
     * the exception: the upgrade steps read older rows before those columns are added.
     */
    public final Survey readSurvey(Cursor cursor) {
        // LSID is read first because each stored password below is passed to CipherHelper.decrypt
        // along with it, the same SurveyLSID value surveyToValues gave CipherHelper.encrypt when
        // the row was written. Changing a survey's SurveyLSID without rewriting its passwords
        // means decrypt receives a different value than encrypt did.
        String LSID = cursor.getString(cursor.getColumnIndex("SurveyLSID"));
        String surveyName = cursor.getString(cursor.getColumnIndex("name"));
        String url = cursor.getString(cursor.getColumnIndex("url"));
        long id = cursor.getLong(cursor.getColumnIndex("_id"));
        Survey survey = new Survey(surveyName, url, id);
        // When cachingFailureDiagnostics or bypass_ssl_err is absent, the survey gets null or
        // false instead of a failed read.
        int diagnosticsColumn = cursor.getColumnIndex("cachingFailureDiagnostics");
        survey.setCachingFailureDiagnostics(diagnosticsColumn < 0 ? null : cursor.getString(diagnosticsColumn));
        survey.setCachingLog(cursor.getString(cursor.getColumnIndex("cachingLog")));
        survey.setLimesurveyProperties(cursor.getString(cursor.getColumnIndex("limesurveyProperties")));
        survey.setCachingSuccessful(cursor.getInt(cursor.getColumnIndex("isCachingSuccessful")) == 1);
        survey.setLimesurveyPropSuccessful(cursor.getInt(cursor.getColumnIndex("isLimesurveyPropSuccessful")) == 1);
        survey.setAdminUsername(cursor.getString(cursor.getColumnIndex("AdminUsername")));
        survey.setAltSchema(cursor.getString(cursor.getColumnIndex("altSchema")));
        survey.setRpcUrl(cursor.getString(cursor.getColumnIndex("RpcUrl")));
        survey.setSurveyLsid(cursor.getString(cursor.getColumnIndex("SurveyLSID")));
        survey.setSynced(cursor.getInt(cursor.getColumnIndex("isSynced")) == 1);
        survey.setLocked(cursor.getInt(cursor.getColumnIndex("isLocked")) == 1);
        survey.setFrpRequired(cursor.getInt(cursor.getColumnIndex("isFRPRequired")) == 1);
        survey.setFtps(cursor.getInt(cursor.getColumnIndex("isFTPS")) == 1);
        int bypassSslColumn = cursor.getColumnIndex("bypass_ssl_err");
        survey.setBypassSslErr(bypassSslColumn >= 0 && cursor.getInt(bypassSslColumn) == 1);
        survey.setFtpHost(cursor.getString(cursor.getColumnIndex("FTPHost")));
        survey.setFtpPort(cursor.getString(cursor.getColumnIndex("FTPPort")));
        survey.setFtpUsername(cursor.getString(cursor.getColumnIndex("FTPUsername")));
        survey.setSystemSurvey(cursor.getInt(cursor.getColumnIndex("isSystemSurvey")) == 1);
        survey.setSyncError(cursor.getInt(cursor.getColumnIndex("isSyncError")) == 1);
        survey.setSyncedCount(cursor.getInt(cursor.getColumnIndex("syncedCount")));
        survey.setSyncLog(cursor.getString(cursor.getColumnIndex("syncLog")));
        survey.setSyncErrorCount(cursor.getInt(cursor.getColumnIndex("syncErrorCount")));
        survey.setAutoSync(cursor.getInt(cursor.getColumnIndex("isAutoSync")) == 1);
        survey.setActive(cursor.getInt(cursor.getColumnIndex("isActive")) == 1);
        survey.setOnline(cursor.getInt(cursor.getColumnIndex("isOnline")) == 1);
        survey.setGroupByGroup(cursor.getInt(cursor.getColumnIndex("isGroupbyGroup")) == 1);
        survey.setAdminPassword(CipherHelper.decrypt(LSID, cursor.getString(cursor.getColumnIndex("AdminPassword"))));
        survey.setFtpPassword(CipherHelper.decrypt(LSID, cursor.getString(cursor.getColumnIndex("FTPPassword"))));
        survey.setLockPassword(CipherHelper.decrypt(LSID, cursor.getString(cursor.getColumnIndex("lockPass"))));

        return survey;
    }

    // reads a survey row without decrypting the stored passwords
    public final Survey cursorToSurveyDetailed(Cursor cursor) {

        // Reads fewer fields than readSurvey: bypass_ssl_err, syncErrorCount, isAutoSync,
        // isActive, isOnline and isGroupbyGroup are not set here. getAllSurveys uses it.
        String surveyName = cursor.getString(cursor.getColumnIndex("name"));
        String url = cursor.getString(cursor.getColumnIndex("url"));
        long id = cursor.getLong(cursor.getColumnIndex("_id"));
        Survey survey = new Survey(surveyName, url, id);
        survey.setCachingFailureDiagnostics(cursor.getString(cursor.getColumnIndex("cachingFailureDiagnostics")));
        survey.setCachingLog(cursor.getString(cursor.getColumnIndex("cachingLog")));
        survey.setLimesurveyProperties(cursor.getString(cursor.getColumnIndex("limesurveyProperties")));
        survey.setCachingSuccessful(cursor.getInt(cursor.getColumnIndex("isCachingSuccessful")) == 1);
        survey.setLimesurveyPropSuccessful(cursor.getInt(cursor.getColumnIndex("isLimesurveyPropSuccessful")) == 1);
        survey.setAdminUsername(cursor.getString(cursor.getColumnIndex("AdminUsername")));
        survey.setAltSchema(cursor.getString(cursor.getColumnIndex("altSchema")));
        survey.setRpcUrl(cursor.getString(cursor.getColumnIndex("RpcUrl")));
        survey.setSurveyLsid(cursor.getString(cursor.getColumnIndex("SurveyLSID")));
        survey.setSynced(cursor.getInt(cursor.getColumnIndex("isSynced")) == 1);
        survey.setLocked(cursor.getInt(cursor.getColumnIndex("isLocked")) == 1);
        survey.setFrpRequired(cursor.getInt(cursor.getColumnIndex("isFRPRequired")) == 1);
        survey.setFtps(cursor.getInt(cursor.getColumnIndex("isFTPS")) == 1);
        survey.setFtpHost(cursor.getString(cursor.getColumnIndex("FTPHost")));
        survey.setFtpPort(cursor.getString(cursor.getColumnIndex("FTPPort")));
        survey.setFtpUsername(cursor.getString(cursor.getColumnIndex("FTPUsername")));
        survey.setSystemSurvey(cursor.getInt(cursor.getColumnIndex("isSystemSurvey")) == 1);

        survey.setSyncError(cursor.getInt(cursor.getColumnIndex("isSyncError")) == 1);
        survey.setSyncedCount(cursor.getInt(cursor.getColumnIndex("syncedCount")));
        survey.setSyncLog(cursor.getString(cursor.getColumnIndex("syncErrorMessage")));

        survey.setAdminPassword(cursor.getString(cursor.getColumnIndex("AdminPassword")));
        survey.setFtpPassword(cursor.getString(cursor.getColumnIndex("FTPPassword")));
        survey.setLockPassword(cursor.getString(cursor.getColumnIndex("lockPass")));

        return survey;
    }

    /**
     * Empties survey_<id> but keeps its columns; a null where clause deletes every row, and the
     * result is false for a table that was already empty. The backup table is untouched.
     */
    public boolean clearResponses(Survey survey) {
        SQLiteDatabase db = getWritableDatabase();

        String tableName = getResponseTableName(survey);

        return db.delete(tableName, null, null) > 0;
    }


    /* - - - - - Response table management - - - - */

    public int countAllResponses(Survey survey) {
        // Gives 0 both for a missing table and for an empty one.
        SQLiteDatabase db = this.getWritableDatabase();

        int count = 0;
        Cursor cursor = null;
        try {
            if(tableExists(survey, db)) {
                cursor = db.rawQuery("select count(*) from '" + getResponseTableName(survey) + "'", null);
                cursor.moveToFirst();
                count = cursor.getInt(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    /**
     * Incomplete means submitdate is NULL or empty, the SQL form of isResponseSubmitted returning
     * false.
     */
    public int countIncompleteResponses(Survey survey) {
        SQLiteDatabase db = this.getWritableDatabase();

        int count = 0;
        Cursor cursor = null;
        try {
            if(tableExists(survey, db)) {
                cursor = db.rawQuery("select count(*) from '" + getResponseTableName(survey) + "' WHERE submitdate is null or submitdate=?", new String[] {""});
                cursor.moveToFirst();
                count = cursor.getInt(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    /**
     * Counts submitted rows still holding the default limesurvey_response_id of -1, that is, rows
     * updateResponseUid has not yet given a server id. Errors are logged and the count stays 0.
     */
    public int countUnsyncedResponses(Survey survey) {
        SQLiteDatabase db = this.getWritableDatabase();

        int count = 0;
        Cursor cursor = null;
        try {
            if(tableExists(survey, db)) {
                cursor = db.rawQuery("SELECT count(*) FROM '" + getResponseTableName(survey) + "' WHERE (submitdate is not null and submitdate!=?) AND " + responseMetaColumns[1] + " =-1", new String[] {""});
                cursor.moveToFirst();
                count = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    /**
     * The caller owns the returned cursor and must close it. The name is not quoted here;
     * survey_<id> is a plain identifier, so it still resolves.
     */
    public Cursor rawResponseCursor(Survey survey) {
        SQLiteDatabase db = this.getWritableDatabase();

        return db.rawQuery("SELECT  * FROM " + getResponseTableName(survey), null);
    }

    /**
     * Returns the header-plus-rows grid from queryResponseTable; see there for which rows each
     * flag selects.
     */
    public String[][] getResponses(Survey survey, boolean unsyncedResponsesOnly, String[] localSurveyColumnNames) {
        SQLiteDatabase db = this.getWritableDatabase();

        String tableName = getResponseTableName(survey);
        return queryResponseTable(tableName, unsyncedResponsesOnly, db, localSurveyColumnNames);
    }

    /**
     * Stores the server-side id in limesurvey_response_id, which takes the row out of
     * countUnsyncedResponses and getUnsyncedResponsesJson unless uid is -1. Example: a submitted
     * row at -1 updated with uid 42 no longer counts as unsynced.
     */
    public boolean updateResponseUid(long responseId, Survey survey, long uid) {
        SQLiteDatabase db = this.getWritableDatabase();

        String tableName = getResponseTableName(survey);

        ContentValues values = new ContentValues();

        values.put(responseMetaColumns[1], uid);

        return db.update(tableName, values, "_id=?", new String[] { String.valueOf(responseId) }) > 0;
    }

    /**
     * Returns -1 when the table is missing or values is null; otherwise it returns the new _id, or
     * -1 if the insert failed. Keys that match no column are dropped first by filterValues.
     */
    public Long insertResponse(ContentValues values, Survey survey) {
        long id = -1;

        SQLiteDatabase db = this.getWritableDatabase();

        if (!tableExists(survey, db)) {
            return id;
        }

        if (values == null) {
            return id;
        }

        db.beginTransaction();

        ArrayList<String> columns = getResponseColumns(survey, db);
        ContentValues filteredValues = filterValues(values, columns);

        if (filteredValues.size() > 998) {  // too many values for one statement: insert half, then update with the rest
            // The split alternates keys, so the halves differ by at most one: 1200 values become
            // 600 for the insert and 600 for the update on the new _id. If the insert fails, id is
            // -1, the update matches no row and nothing commits.
            Pair<ContentValues, ContentValues> splittedValues = splitValues(filteredValues);
            id = db.insert("'" + getResponseTableName(survey) + "'", null, splittedValues.first);
            int updatedRows = db.update("'" + getResponseTableName(survey) + "'", splittedValues.second, "_id=?", new String[] { String.valueOf(id) });
            if ((id > 0) && (updatedRows > 0)) {
                db.setTransactionSuccessful();
            }
        } else {
            id = db.insert("'" + getResponseTableName(survey) + "'", null, filteredValues);
            if (id > 0) {
                db.setTransactionSuccessful();
            }
        }

        // Without setTransactionSuccessful this rolls back, so a split insert never leaves a row
        // holding only its first half.
        db.endTransaction();

        return id;
    }

    /**
     * Selects the same rows countUnsyncedResponses counts and turns each into a JSONObject keyed
     * by column name, metadata columns included, with every value read as a string. org.json drops
     * a key put with a null value, so NULL cells are absent rather than null. A row that fails to
     * convert is logged and skipped, and the other rows are still returned.
     */
    public JSONArray getUnsyncedResponsesJson(Survey survey) {

        SQLiteDatabase db = this.getWritableDatabase();

        String tableName = getResponseTableName(survey);

        JSONArray responses = new JSONArray();

        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM '" + tableName + "' WHERE (submitdate is not null and submitdate!=?) AND " + responseMetaColumns[1] + " =-1", new String[] {""});


            int columnCount = cursor.getColumnCount();

            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                JSONObject object;
                try {
                    object = new JSONObject();
                    for (int i = 0; i < columnCount; i++) {
                        String colName = cursor.getColumnName(i);
                        if (colName != null) {
                            object.put(cursor.getColumnName(i), cursor.getString(i));
                        }
                    }
                    responses.put(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                cursor.moveToNext();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return responses;
    }


    /* - - - - - Internal helpers - - - - */

    public final ArrayList<String> getResponseColumns(Survey survey,
                                                      SQLiteDatabase db) {

        // Unlike getResponseColumnsWithoutMeta this keeps _id and the other metadata names, so
        // filterValues in insertResponse also lets values for those columns through.
        String tableName = getResponseTableName(survey);

        Cursor cursor = null;
        try {
            cursor = db.query("'" + tableName + "'", null, null, null, null, null, null);
            ArrayList<String> newColumnsNames = new ArrayList<>(Arrays.asList(cursor.getColumnNames()));
            return newColumnsNames;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Single quotes are stripped from a key only for the membership test; the key itself is kept,
     * so 'Q1' passes when the table has a Q1 column and is written under 'Q1'. Every value is
     * stored through toString, matching the text columns buildCreateTableSql creates.
     */
    public final ContentValues filterValues(ContentValues values,
                                            ArrayList<String> columns) {
        ContentValues filteredValues = new ContentValues();
        Set<String> keys = values.keySet();

        for (String key : keys) {
            if (columns.contains(key.replace("'", ""))) {

                filteredValues.put(key, values.get(key).toString());
            }
        }

        return filteredValues;
    }

    /**
     * Key order comes from the ContentValues key set, so which half a given column lands in is not
     * fixed; only the even/odd alternation is. Example: keys a, b, c in that order give {a, c} and
     * {b}.
     */
    public final Pair<ContentValues, ContentValues> splitValues(ContentValues values) {

        Set<String> keys = values.keySet();
        int count = 0;
        ContentValues firstValues = new ContentValues();
        ContentValues secondValues = new ContentValues();

        for (String key : keys) {
            if (count % 2 == 0) {
                firstValues.put(key, values.get(key).toString());
            } else {
                secondValues.put(key, values.get(key).toString());
            }

            count++;
        }

        return new Pair<>(firstValues, secondValues);
    }

    /**
     * Never puts _id, so inserts always get a new id, and columns not named here take their table
     * defaults. Booleans are bound as 1 or 0.
     */
    public final ContentValues surveyToValues(Survey survey) {
        ContentValues values = new ContentValues();

        // Captured once and paired with each password below; readSurvey decrypts with the
        // SurveyLSID column, which is written from the same getter.
        String surveyLSID = survey.getSurveyLsid();
        values.put("name", survey.getName());
        values.put("url", survey.getUrl());
        values.put("isCachingSuccessful", survey.isCachingSuccessful());
        values.put("cachingFailureDiagnostics", survey.getCachingFailureDiagnostics());
        values.put("cachingLog", survey.getCachingLog());
        values.put("isLimesurveyPropSuccessful", survey.isLimesurveyPropSuccessful());
        values.put("limesurveyProperties", survey.getLimesurveyProperties());
        values.put("AdminUsername", survey.getAdminUsername());
        values.put("RpcUrl", survey.getRpcUrl());
        values.put("SurveyLSID", survey.getSurveyLsid());
        values.put("altSchema", survey.getAltSchema());
        values.put("isSynced", survey.isSynced());
        values.put("isLocked", survey.isLocked());
        values.put("isSystemSurvey", survey.isSystemSurvey());
        values.put("isFRPRequired", survey.isFrpRequired());
        values.put("isFTPS", survey.isFtps());


        // FTP Parameters:
        values.put("bypass_ssl_err", survey.isBypassSslErr());

        values.put("FTPHost", survey.getFtpHost());
        values.put("FTPPort", survey.getFtpPort());
        values.put("FTPUsername", survey.getFtpUsername());

        values.put("isSyncError", survey.isSyncError());
        values.put("syncLog", survey.getSyncLog());
        values.put("syncErrorCount", survey.getSyncErrorCount());
        values.put("syncedCount", survey.getSyncedCount());

        values.put("isAutoSync", survey.isAutoSync());
        values.put("isActive", survey.isActive());

        values.put("isOnline", survey.isOnline());
        values.put("isGroupbyGroup", survey.isGroupByGroup());

        // encrypted:
        values.put("AdminPassword", CipherHelper.encrypt(surveyLSID, survey.getAdminPassword()));
        values.put("FTPPassword", CipherHelper.encrypt(surveyLSID, survey.getFtpPassword()));
        values.put("lockPass", CipherHelper.encrypt(surveyLSID, survey.getLockPassword()));

        return values;
    }

    /**
     * False only when the CREATE statement raises an SQLException; an existing table of that name
     * counts as success whatever its columns, because of IF NOT EXISTS.
     */
    public final boolean createResponseTable(SQLiteDatabase db,
                                             ArrayList<String> newResponseColumns,
                                             Survey survey) {

        String tableName = getResponseTableName(survey);

        String createTableString = buildCreateTableSql(newResponseColumns, tableName);

        try {
            db.execSQL(createTableString);

        } catch (SQLException ex) {
            ex.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Each answer column is single-quoted and typed text. Example: survey id 7 with Q1 and Q2
     * gives CREATE TABLE IF NOT EXISTS survey_7 ( _id INTEGER primary key autoincrement,
     * limesurvey_response_id INTEGER DEFAULT -1, local_response_uid text , 'Q1' text, 'Q2' text).
     * A listed name equal to a metadata column makes the statement fail as a duplicate column.
     */
    public final String buildCreateTableSql(ArrayList<String> newResponseColumns,
                                            String tableName) {
        String createTableString = "CREATE TABLE IF NOT EXISTS " + tableName + " ( " + responseMetaColumns[0] + " INTEGER primary key autoincrement, " + responseMetaColumns[1] + " INTEGER DEFAULT -1, " + responseMetaColumns[2] + " text ";

        for (String sanitizedColumnName : newResponseColumns) {

            createTableString = createTableString + ", '" + sanitizedColumnName + "' text";
        }

        createTableString = createTableString + ")";

        return createTableString;
    }

    /**
     * Builds a grid whose row 0 holds column names and each later row one response, leaving out
     * column 0, which is _id as buildCreateTableSql declares it first. Example: 10 columns and 3
     * matching rows give a 4 by 9 array. With unsyncedResponsesOnly true it takes every submitted
     * row whatever its limesurvey_response_id; with false it takes the rows without a submitdate.
     * Exceptions are logged and the array is returned as far as it was filled, or null if the
     * query itself failed.
     */
    public final String[][] queryResponseTable(String tableName, boolean unsyncedResponsesOnly, SQLiteDatabase db, String[] currentLocalSurveyColNames) {
        Cursor cursor = null;
        String[][] allResponses = null;

        try {
            if (unsyncedResponsesOnly) {
                cursor = db.rawQuery("SELECT * FROM '" + tableName + "' WHERE submitdate is not null and submitdate!=?", new String[] {""});
            } else {
                cursor = db.rawQuery("SELECT * FROM '" + tableName + "' WHERE submitdate is null or submitdate=?", new String[] {""});
            }

            int numCols = cursor.getColumnCount();

            cursor.moveToFirst();

            allResponses = new String[cursor.getCount() + 1][numCols - 1];
            for (int i = 1; i < numCols; i++) {
                // skip the _id column:
                allResponses[0][i - 1] = cursor.getColumnName(i );
            }

            // The fill loop below looks each cell up by the reordered header's name, so data
            // columns follow the new order rather than the table's. reorderNames has to return at
            // least numCols - 1 names that are real columns; otherwise getColumnIndex gives -1 and
            // the exception handler ends the fill.
            allResponses[0] = TextHelper.reorderNames(allResponses[0], currentLocalSurveyColNames, responseDataColumns);


            int row = 1;

            while (!cursor.isAfterLast()) {
                for (int col = 1; col < numCols; col++) {
                    if (cursor.getColumnName(col ) != null) {
                        allResponses[row][col - 1] = cursor.getString(cursor.getColumnIndex(allResponses[0][col - 1]));
                    }
                }
                row++;
                cursor.moveToNext();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return allResponses;
    }

    /**
     * Ties each response table to the survey row's _id: the answers of survey 7 live in survey_7,
     * so a survey given a new id by insertSurvey starts with a different table.
     */
    public final String getResponseTableName(Survey survey) {
        return "survey_" + survey.getId();
    }

    /**
     * Name of the backup table; this class only alters it during upgrades and drops it.
     */
    public final String getBackupTableName(Survey survey) {
        return "survey_EZ_" + survey.getId();
    }


    /* - - - - - DB Specs - - - - - */

    @Override
    public void onCreate(SQLiteDatabase db) {

        // Runs once when the database file is first created and builds the current survey table in
        // full, so a fresh install never passes through onUpgrade. The endMessage default is read
        // from the string resource at this moment and stored in the schema as a literal, so a
        // later change of language does not alter it. Response tables are created per survey by
        // saveResponseColumns.
        String createQuery = "create table survey(_id integer primary key autoincrement, name text, url text, isCachingSuccessful  INTEGER DEFAULT 1, isLimesurveyPropSuccessful  INTEGER DEFAULT 1, isSynced  INTEGER DEFAULT 0, cachingLog text, limesurveyProperties text, RpcUrl text, AdminUsername text, AdminPassword text, SurveyLSID text, altSchema text, isLocked  INTEGER DEFAULT 0, isSystemSurvey  INTEGER DEFAULT 0, isFTPEnabled  INTEGER DEFAULT 0, isFRPRequired  INTEGER DEFAULT 0, isFTPS  INTEGER DEFAULT 0, isSyncError  INTEGER DEFAULT 0, lockPass text, FTPHost text, FTPPort text, FTPUsername text, FTPPassword text, syncLog text, syncedCount INTEGER DEFAULT 0, syncErrorCount INTEGER DEFAULT 0, isAutoSync INTEGER DEFAULT 1, isActive INTEGER DEFAULT 0, isOnline INTEGER DEFAULT 0, isGroupbyGroup INTEGER DEFAULT 1, isFillEnabled INTEGER DEFAULT 0, deleteSyncedResponse INTEGER DEFAULT 1, fillData text, sutoRestartSurvey INTEGER DEFAULT 0, linkedSurveyID INTEGER DEFAULT 0, linkedSurveyFiledsMap text, mandatoryCheckAtSubmit INTEGER DEFAULT 0, isImplicitFTPS INTEGER DEFAULT 0, restartGreetingMessage text, restartWaitTime INTEGER DEFAULT 0, endMessage text DEFAULT '" + OfflineSurveys.getInstance().getAppComponent().getContext().getString(StringResources.offline_responses_saved) + "', ftpPrivateDataConnection INTEGER DEFAULT 0, bypass_ssl_err INTEGER DEFAULT 0, cachingFailureDiagnostics text)";
        db.execSQL(createQuery);
    }

    /**
     * Steps are cumulative and run in ascending order: each if tests only oldVersion, so upgrading
     * from 10 runs the blocks for 11, 12 and 13 in turn. A new schema change needs its own block
     * at the end and the same column in onCreate, since fresh installs skip this method. The db
     * passed in is the one open for the upgrade, which is why the helpers here take it instead of
     * calling getWritableDatabase.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db,
                          int oldVersion,
                          int newVersion) {

        // Version 1 tables are rebuilt wholesale: every row, active or not, is held in memory, the
        // table is recreated in the current shape, and the rows go back in through surveyToValues
        // with ids assigned afresh.
        if (oldVersion < 2) {
            // keep all existing entries before the table is dropped:
            List<Survey> surveys = getAllSurveys(db);
            db.execSQL("DROP TABLE IF EXISTS survey");
            onCreate(db);
            // put the old data entries into the newly created table
            for (Survey survey : surveys) {
                insertSurveyRow(survey, db);
            }
        }
        if (oldVersion < 3) {
            db.execSQL("ALTER TABLE survey ADD COLUMN isOnline INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE survey ADD COLUMN isGroupbyGroup INTEGER DEFAULT 1");
        }
        if (oldVersion < 4) {
            db.execSQL("ALTER TABLE survey ADD COLUMN isFillEnabled INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE survey ADD COLUMN deleteSyncedResponse INTEGER DEFAULT 1");
            db.execSQL("ALTER TABLE survey ADD COLUMN fillData text");
            // Adds the sync marker to each active survey's response table and its backup; existing
            // rows get -1, so submitted ones then count as not yet synced.
            List<Survey> surveys = querySurveys(false, db);
            for(Survey survey : surveys) {

                if (tableExists(survey, db)) {
                    String tableName = getResponseTableName(survey);

                    db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN " + responseMetaColumns[1] + " INTEGER DEFAULT -1");

                    tableName = getBackupTableName(survey);
                    db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN " + responseMetaColumns[1] + " INTEGER DEFAULT -1");
                }
            }
        }
        if (oldVersion < 5) {
            db.execSQL("ALTER TABLE survey ADD COLUMN sutoRestartSurvey INTEGER DEFAULT 0");
        }
        if (oldVersion < 6) {
            db.execSQL("ALTER TABLE survey ADD COLUMN linkedSurveyID INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE survey ADD COLUMN linkedSurveyFiledsMap text");
            // Same pattern for local_response_uid; existing rows get NULL in the new column.
            List<Survey> surveys = querySurveys(false, db);
            for(Survey survey : surveys) {

                if (tableExists(survey, db)) {
                    String tableName = getResponseTableName(survey);

                    db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN " + responseMetaColumns[2] + " text");

                    tableName = getBackupTableName(survey);
                    db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN " + responseMetaColumns[2] + " text");
                }
            }
        }
        if (oldVersion < 7) {
            db.execSQL("ALTER TABLE survey ADD COLUMN mandatoryCheckAtSubmit INTEGER DEFAULT 0");
        }
        if (oldVersion < 8) {
            db.execSQL("ALTER TABLE survey ADD COLUMN isImplicitFTPS INTEGER DEFAULT 0");
        }
        if (oldVersion < 9) {
            db.execSQL("ALTER TABLE survey ADD COLUMN restartGreetingMessage text");
            db.execSQL("ALTER TABLE survey ADD COLUMN restartWaitTime INTEGER DEFAULT 0");
        }
        if (oldVersion < 10) {
            // Existing survey rows receive the localized text, since adding a column with a
            // default fills it in for rows already stored.
            db.execSQL("ALTER TABLE survey ADD COLUMN endMessage text DEFAULT '" + OfflineSurveys.getInstance().getAppComponent().getContext().getString(StringResources.offline_responses_saved) + "'");
        }
        if (oldVersion < 11) {
            db.execSQL("ALTER TABLE survey ADD COLUMN ftpPrivateDataConnection INTEGER DEFAULT 0");
        }
        if (oldVersion < 12) {
            db.execSQL("ALTER TABLE survey ADD COLUMN bypass_ssl_err INTEGER DEFAULT 0");
        }

        if (oldVersion < 13) {
            db.execSQL("ALTER TABLE survey ADD COLUMN cachingFailureDiagnostics text");
            // purge the old backup tables
            List<Survey> surveys = querySurveys(false, db);
            // querySurveys returns only active surveys, so this loop drops the backup tables of
            // active surveys.
            for(Survey survey : surveys) {
                String backupTablName = getBackupTableName(survey);
                db.execSQL("DROP TABLE IF EXISTS '" + backupTablName + "';");
            }
        }
    }


}
