/*
 * Stores app state and settings in three Android SharedPreferences files, all opened in private
 * mode. "appData" holds the welcome, pending-sync and usage-count values. "lockAppData" holds the
 * lock switches, lock password, start-survey label and app UUID. "SHARED_PREF_DATE_FORMATS" holds
 * date formats keyed by survey id. Every call reopens its file through the context, and most
 * boolean settings go through readBoolean and writeBoolean, so a missing key reads as false.
 * Writes use apply(), which updates the in-memory values at once and saves to disk in the
 * background.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.Predicate;

import org.apache.commons.lang3.StringUtils;

public class AppPreferences implements PropertyStore {
    /**
     * Used on every call to open a preferences file by name; no SharedPreferences instance is kept
     * between calls.
     */
    public final Context context;

    public AppPreferences(final Context context) {
        this.context = context;
    }

    // App Context
    public void markWelcomeShown() {
        writeBoolean("appData", "isWelcomeShown", true);
    }

    public boolean isWelcomeShown() {
        return readBoolean("appData", "isWelcomeShown");
    }

    public void setPendingSync(final boolean isPendingSync) {
        writeBoolean("appData", "isPendingSync", isPendingSync);
    }

    public boolean isPendingSync() {
        // Unlike the other flags, this one defaults to true, so a fresh install reports a pending
        // sync until setPendingSync(false) is called.
        return readBoolean("appData", "isPendingSync", true);
    }

    /** A reconnect re-runs the auto sync while one is pending (isPendingSync). */
    public boolean isAutoSyncEnabled() {
        // No key of its own is stored, so this also reads true before any setPendingSync call.
        return isPendingSync();
    }

    /**
     * Reads the "isLockStatsHidden" flag in lockAppData, the same value setLockStatsHidden writes.
     */
    public boolean isStatsHidden() {
        return isLockStatsHidden();
    }

    public boolean isStartSurveyLabelOverwritten() {
        return isOverwriteStartSurvey();
    }

    public int getAppUsageCount() {
        final var prefs = this.context.getSharedPreferences("appData", Context.MODE_PRIVATE);
        // A count that was never written reads as 0.
        return prefs.contains("appUsageCount") ? prefs.getInt("appUsageCount", 0) : 0;
    }

    public void incrementAppUsageCount() {
        // Reads the current count and stores it plus one, so a stored 4 becomes 5 and a first call
        // stores 1.
        final int usageCount = getAppUsageCount() + 1;
        final var prefs = this.context.getSharedPreferences("appData", Context.MODE_PRIVATE);
        final var editor = prefs.edit();
        editor.putInt("appUsageCount", usageCount);
        editor.apply();
    }

    // Settings
    public void setAppLocked(final boolean isLocked) {
        writeBoolean("lockAppData", "isAppLocked", isLocked);
    }

    public boolean isAppLocked() {
        return readBoolean("lockAppData", "isAppLocked");
    }

    public void saveDateFormat(final String surveyId, final String dateFormat) {
        // A null or empty survey id or format writes nothing, so any format already stored for
        // that id stays in place.
        if (surveyId != null && dateFormat != null && !surveyId.isEmpty() && !dateFormat.isEmpty()) {
            final var prefs = this.context.getSharedPreferences("SHARED_PREF_DATE_FORMATS", Context.MODE_PRIVATE);
            final var editor = prefs.edit();
            editor.putString(surveyId, dateFormat);
            editor.apply();
        }
    }

    /**
     * Returns only keys that begin with the prefix followed by a literal "X". For example, with
     * prefix "abc", the key "abcX12" matches and "abc12" does not. Blank values are left out, and
     * an empty map comes back when nothing matches.
     */
    public Map<String, String> getDateFormatsByPrefix(final String prefix) {
        final var prefs = this.context.getSharedPreferences("SHARED_PREF_DATE_FORMATS", Context.MODE_PRIVATE);
        final Map<String, ?> all = prefs.getAll();

        final List<String> matching = all.keySet().stream().filter(startsWithKeyPrefixCheck(prefix)).toList();
        Map<String, String> map = new HashMap<>();
        matching.forEach(copyNonBlankEntries(all, map));
        return map;
    }

    private static Predicate<String> startsWithKeyPrefixCheck(final String prefix) {
        return key -> startsWithKeyPrefix(prefix, key);
    }

    public static boolean startsWithKeyPrefix(final String prefix, final CharSequence key) {
        // The format call produces prefix + "X". A null prefix becomes "nullX" rather than
        // throwing.
        return key.toString().startsWith(String.format("%s" + "X", prefix));
    }

    private static Consumer<String> copyNonBlankEntries(final Map<String, ?> all, final Map<String, String> map) {
        return key -> copyNonBlankEntry(all, map, key);
    }

    public static void copyNonBlankEntry(final Map<String, ?> all, final Map<String, String> map, final String key) {
        // The value comes from the getAll() snapshot and is turned into text with toString, so
        // non-string entries are compared as their text form.
        final var value = all.get(key).toString();
        if (!StringUtils.isBlank(value)) {
            map.put(key, value);
        }
    }

    public void removeDateFormatsByPrefix(final String prefix) {
        final var prefs = this.context.getSharedPreferences("SHARED_PREF_DATE_FORMATS", Context.MODE_PRIVATE);
        final Map<String, ?> all = prefs.getAll();

        final List<String> matching = all.keySet().stream().filter(startsWithKeyPrefixCheck(prefix)).toList();
        // An editor is opened only when at least one key matches. All matching keys are then
        // removed in a single apply.
        if (!matching.isEmpty()) {
            final var editor = prefs.edit();
            matching.forEach(editor::remove);
            editor.apply();
        }
    }

    public String getAppLockPass() {
        final var prefs = this.context.getSharedPreferences("lockAppData", Context.MODE_PRIVATE);
        // Returns an empty string when no password has been stored.
        return prefs.getString("appLockPass", "");
    }

    public void setAppLockPass(final String appLockPass) {
        final var prefs = this.context.getSharedPreferences("lockAppData", Context.MODE_PRIVATE);
        final var editor = prefs.edit();
        editor.putString("appLockPass", appLockPass);
        editor.apply();
    }

    public boolean isLockSurveyEnabled() {
        return readBoolean("lockAppData", "isLockSurveyEnabled");
    }

    public void setLockSurveyEnabled(final boolean isEnabled) {
        writeBoolean("lockAppData", "isLockSurveyEnabled", isEnabled);
    }

    public boolean isLockStatsHidden() {
        return readBoolean("lockAppData", "isLockStatsHidden");
    }

    public void setLockStatsHidden(final boolean isHidden) {
        writeBoolean("lockAppData", "isLockStatsHidden", isHidden);
    }

    public String getStartSurveyLabel() {
        final var prefs = this.context.getSharedPreferences("lockAppData", Context.MODE_PRIVATE);
        return prefs.getString("startSurveyLabel", "");
    }

    public void setStartSurveyLabel(final String startSurveyLabel) {
        final var prefs = this.context.getSharedPreferences("lockAppData", Context.MODE_PRIVATE);
        final var editor = prefs.edit();
        editor.putString("startSurveyLabel", startSurveyLabel);
        editor.apply();
    }

    public boolean isOverwriteStartSurvey() {
        return readBoolean("lockAppData", "isOverwriteStartSurvey");
    }

    public void setOverwriteStartSurvey(final boolean isOverwriteStartSurvey) {
        writeBoolean("lockAppData", "isOverwriteStartSurvey", isOverwriteStartSurvey);
    }

    public boolean isExitLocked() {
        return readBoolean("lockAppData", "isExitLocked");
    }

    public void setExitLocked(final boolean isExitLocked) {
        writeBoolean("lockAppData", "isExitLocked", isExitLocked);
    }

    public boolean isRefreshEnabled() {
        return readBoolean("lockAppData", "isRefreshEnabled");
    }

    public void setRefreshEnabled(final boolean isRefresh) {
        writeBoolean("lockAppData", "isRefreshEnabled", isRefresh);
    }

    public boolean isIncompleteEnabled() {
        return readBoolean("lockAppData", "isIncompleteEnabled");
    }

    public void setIncompleteEnabled(final boolean isIncomplete) {
        writeBoolean("lockAppData", "isIncompleteEnabled", isIncomplete);
    }

    public boolean isEditResponsesEnabled() {
        return readBoolean("lockAppData", "isEditResponsesEnabled");
    }

    public void setEditResponsesEnabled(final boolean isEditResponses) {
        writeBoolean("lockAppData", "isEditResponsesEnabled", isEditResponses);
    }

    public boolean isPrevEnabled() {
        return readBoolean("lockAppData", "isPrevEnabled");
    }

    public void setPrevEnabled(final boolean isPrev) {
        writeBoolean("lockAppData", "isPrevEnabled", isPrev);
    }

    public boolean isViewResponsesEnabled() {
        return readBoolean("lockAppData", "isViewResponsesEnabled");
    }

    public void setViewResponsesEnabled(final boolean isViewResponses) {
        writeBoolean("lockAppData", "isViewResponsesEnabled", isViewResponses);
    }

    public boolean isSyncLogEnabled() {
        return readBoolean("lockAppData", "isSyncLogEnabled");
    }

    public void setSyncLogEnabled(final boolean isSyncLog) {
        writeBoolean("lockAppData", "isSyncLogEnabled", isSyncLog);
    }

    /**
     * Creates a random UUID on the first call, or whenever the stored value is blank, and saves
     * it. Later calls return the saved value, so the id stays the same across launches.
     */
    public String getOrCreateAppUuid() {
        final var prefs = this.context.getSharedPreferences("lockAppData", Context.MODE_PRIVATE);
        var appUuid = prefs.getString("appUUID", "");

        if (StringUtils.isBlank(appUuid)) {
            appUuid = UUID.randomUUID().toString();
            saveAppUuid(prefs, appUuid);
        }
        return appUuid;
    }

    /**
     * Writes "appUUID" into whichever preferences object is passed in. getOrCreateAppUuid reads it
     * back only from lockAppData, so other callers must pass that file.
     */
    public final void saveAppUuid(final SharedPreferences prefs, final String appUuid) {
        final var editor = prefs.edit();
        editor.putString("appUUID", appUuid);
        editor.apply();
    }

    private boolean readBoolean(final String file, final String key) {
        return readBoolean(file, key, false);
    }

    /**
     * The default is returned only when the key is absent from the file.
     */
    private boolean readBoolean(final String file, final String key, final boolean defValue) {
        final var prefs = this.context.getSharedPreferences(file, Context.MODE_PRIVATE);
        return prefs.getBoolean(key, defValue);
    }

    private void writeBoolean(final String file, final String key, final boolean value) {
        final var prefs = this.context.getSharedPreferences(file, Context.MODE_PRIVATE);
        final var editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }
}
