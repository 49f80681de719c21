package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Storage for Survey records: per-survey flags, text fields, counts and queries, plus bulk
 * operations on lists.
 */
public interface RecordDao {
    void setLabel(Survey p0, String p1);
    void setLabelAndKey(Survey p0, String p1, String p2);
    boolean isActive(Survey p0);
    int getPriority(Survey p0);
    List getAllRecords();
    void setPinned(Survey p0, boolean p1);
    boolean updateTimestamp(long p0, Survey p1, long p2);
    boolean hasTag(Survey p0, String p1);
    boolean applyFilters(boolean p0, ArrayList p1, Survey p2);
    boolean isHidden(Survey p0);
    void setDescription(Survey p0, String p1);
    void setMuted(Survey p0, boolean p1);
    void deleteRecord(Survey p0);
    void setStatusFlag(Survey p0, String p1, boolean p2);
    boolean isArchived(Survey p0);
    boolean isLocked(Survey p0);
    void setVisible(Survey p0, boolean p1);
    JSONArray getJsonArray(Survey p0);
    void saveDetails(Survey p0, String p1, String p2, String p3, boolean p4);
    void deleteAll(ArrayList p0);
    String getSubtitle(Survey p0);
    void touchRecord(Survey p0);
    void setSelected(Survey p0, boolean p1);
    String getName(Survey p0);
    String[][] queryColumns(Survey p0, boolean p1, String[] p2);
    /**
     * Results arrive through the RecordCallback, not as a return value.
     */
    void loadWithCallback(Survey p0, boolean p1, String p2, RecordCallback p3);
    Survey resolveSurvey(Survey p0);
    /**
     * The boxed Long return leaves room for null, so check it before unboxing.
     */
    Long insertRecord(ContentValues p0, Survey p1);
    void setRank(Survey p0, int p1);
    void setEnabled(Survey p0, boolean p1);
    void setOwner(Survey p0, String p1);
    boolean isEmpty(Survey p0);
    List getPending();
    boolean isSynced(Survey p0);
    boolean isDirty(Survey p0);
    /**
     * The returned Cursor holds resources until whoever receives it closes it.
     */
    Cursor queryRecord(Survey p0);
    boolean isReady(Survey p0);
    void setRead(Survey p0, boolean p1);
    boolean containsAll(ArrayList p0, Survey p1);
    void setStarred(Survey p0, boolean p1);
    void saveFull(Survey p0, boolean p1, boolean p2, String p3, String p4, String p5);
    int countItems(Survey p0);
    boolean checkFlag(Survey p0, boolean p1);
    void setLoaded(Survey p0, boolean p1);
    boolean isPublic(Survey p0);
    void fetchWithCallback(Survey p0, String p1, RecordCallback p2);
    void setKey(Survey p0, String p1);
    boolean hasPendingWrites();
    boolean existsAt(long p0, Survey p1);
    int getCountValue(Survey p0);
    String getTitle(Survey p0);
    Survey findById(Long p0);
    void setChecked(Survey p0, boolean p1);
    boolean isEnabled(Survey p0);
    boolean isPrivateDataConnection(Survey p0);
    /** syncedCount and syncErrorCount, from the survey. */
    void saveSyncCounts(Survey p0);
    /** lockPass (encrypted) and isLocked: locked with the password, unlocked with null. */
    void setLockPassword(Survey p0, String p1);
    boolean isSaveConfirmationEnabled(Survey p0);
    Survey refresh(Survey p0);
}
