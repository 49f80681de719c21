/*
 * A plain mutable bean where each column has a field with a getter and setter. A second block of
 * getters returns the same fields under other names, so setting one field changes every alias of
 * it. Identity rests on id alone. id stays 0 until setId or the three-argument constructor sets
 * it, so two unsaved surveys compare equal and collide as set members or map keys.
 */
package unnamed;

import java.io.Serializable;

/**
 * One survey row of the survey table (see SurveyDatabaseHelper.readSurvey and surveyToValues), with
 * the other names its callers read the same values under. An intent carries it as
 * "importedSurvey", so it is Serializable. Two instances are equal when their ids are.
 */
public class Survey implements Serializable {

    /**
     * Fixed, so streams written before fields were added still deserialize; changing it makes such
     * streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Row id: 0 until assigned, and the only field equals and hashCode read.
     */
    private long id;
    private String name;
    private String url;
    /**
     * isPaused treats null and "" alike as no failure recorded.
     */
    private String cachingFailureDiagnostics;
    private String cachingLog;
    private String limesurveyProperties;
    private boolean cachingSuccessful;
    private boolean limesurveyPropSuccessful;
    private String adminUsername;
    private String adminPassword;
    private String altSchema;
    private String rpcUrl;
    /**
     * Kept as text; getSid and getRemoteId return it as well.
     */
    private String surveyLsid;
    private boolean synced;
    private boolean locked;
    /**
     * Also returned by isFtpRequired and isFtpEnabled.
     */
    private boolean frpRequired;
    private boolean ftps;
    private boolean bypassSslErr;
    private String ftpHost;
    /**
     * Kept as text; nothing here parses it or checks its range.
     */
    private String ftpPort;
    private String ftpUsername;
    private String ftpPassword;
    private boolean systemSurvey;
    private boolean syncError;
    private int syncedCount;
    private String syncLog;
    private int syncErrorCount;
    // A new survey is listed (isActive) and takes the table defaults of isAutoSync and isGroupbyGroup.
    private boolean autoSync = true;
    private boolean active = true;
    /**
     * Starts false; hasFileColumns returns it.
     */
    private boolean online;
    private boolean groupByGroup = true;
    private String lockPassword;

    /** An example survey, as OfflineSurveys.seedDefaults builds it from DefaultSurveys. */
    public Survey(String name, String url) {
        this.name = name;
        this.url = url;
        // Only this constructor fixes systemSurvey to true; the fourteen-argument one takes it
        // from the caller, and the others leave it false.
        this.systemSurvey = true;
        // Assigning false changes nothing here, as boolean fields already start false.
        this.cachingSuccessful = false;
    }

    public Survey(String name, String url, long id) {
        // The only constructor that sets id, so only it yields a Survey equal to a stored one
        // without a later setId.
        this.name = name;
        this.url = url;
        this.id = id;
    }

    /** A survey checked against its LimeSurvey server (SurveyAddPresenter). */
    public Survey(String name, String adminUsername, String adminPassword, String surveyLsid, String url, String rpcUrl, boolean bypassSslErr) {
        // Argument order differs from the fourteen-argument constructor (the admin username and
        // password come before url here), so positional calls must follow each signature exactly.
        this.name = name;
        this.adminUsername = adminUsername;
        this.adminPassword = adminPassword;
        this.surveyLsid = surveyLsid;
        this.url = url;
        this.rpcUrl = rpcUrl;
        this.bypassSslErr = bypassSslErr;
        this.cachingSuccessful = false;
    }

    /** A survey read back from a shared link (SurveyUrlConfig.toSurvey). */
    public Survey(String name, boolean systemSurvey, String url, String rpcUrl, String adminUsername, String adminPassword, String surveyLsid,
                  boolean frpRequired, String ftpHost, String ftpPort, String ftpUsername, String ftpPassword, boolean ftps, boolean bypassSslErr) {
        // Unlike the seven-argument constructor, this one takes systemSurvey, frpRequired and the
        // FTP settings from the caller.
        this.name = name;
        this.systemSurvey = systemSurvey;
        this.url = url;
        this.rpcUrl = rpcUrl;
        this.adminUsername = adminUsername;
        this.adminPassword = adminPassword;
        this.surveyLsid = surveyLsid;
        this.frpRequired = frpRequired;
        this.ftpHost = ftpHost;
        this.ftpPort = ftpPort;
        this.ftpUsername = ftpUsername;
        this.ftpPassword = ftpPassword;
        this.ftps = ftps;
        this.bypassSslErr = bypassSslErr;
        this.cachingSuccessful = false;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        // Changes the value equals and hashCode use, so changing it while the Survey sits in a
        // HashSet or is a HashMap key strands that entry.
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCachingFailureDiagnostics() {
        return cachingFailureDiagnostics;
    }

    public void setCachingFailureDiagnostics(String cachingFailureDiagnostics) {
        this.cachingFailureDiagnostics = cachingFailureDiagnostics;
    }

    public String getCachingLog() {
        return cachingLog;
    }

    public void setCachingLog(String cachingLog) {
        this.cachingLog = cachingLog;
    }

    public String getLimesurveyProperties() {
        return limesurveyProperties;
    }

    public void setLimesurveyProperties(String limesurveyProperties) {
        this.limesurveyProperties = limesurveyProperties;
    }

    public boolean isCachingSuccessful() {
        return cachingSuccessful;
    }

    public void setCachingSuccessful(boolean cachingSuccessful) {
        this.cachingSuccessful = cachingSuccessful;
    }

    public boolean isLimesurveyPropSuccessful() {
        return limesurveyPropSuccessful;
    }

    public void setLimesurveyPropSuccessful(boolean limesurveyPropSuccessful) {
        this.limesurveyPropSuccessful = limesurveyPropSuccessful;
    }

    public String getAdminUsername() {
        return adminUsername;
    }

    public void setAdminUsername(String adminUsername) {
        this.adminUsername = adminUsername;
    }

    public String getAdminPassword() {
        return adminPassword;
    }

    public void setAdminPassword(String adminPassword) {
        this.adminPassword = adminPassword;
    }

    public String getAltSchema() {
        return altSchema;
    }

    public void setAltSchema(String altSchema) {
        this.altSchema = altSchema;
    }

    public String getRpcUrl() {
        return rpcUrl;
    }

    public void setRpcUrl(String rpcUrl) {
        this.rpcUrl = rpcUrl;
    }

    public String getSurveyLsid() {
        return surveyLsid;
    }

    public void setSurveyLsid(String surveyLsid) {
        this.surveyLsid = surveyLsid;
    }

    public boolean isSynced() {
        // isSyncActive returns this same flag.
        return synced;
    }

    public void setSynced(boolean synced) {
        this.synced = synced;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isFrpRequired() {
        return frpRequired;
    }

    public void setFrpRequired(boolean frpRequired) {
        this.frpRequired = frpRequired;
    }

    public boolean isFtps() {
        return ftps;
    }

    public void setFtps(boolean ftps) {
        this.ftps = ftps;
    }

    public boolean isBypassSslErr() {
        return bypassSslErr;
    }

    public void setBypassSslErr(boolean bypassSslErr) {
        this.bypassSslErr = bypassSslErr;
    }

    public String getFtpHost() {
        return ftpHost;
    }

    public void setFtpHost(String ftpHost) {
        this.ftpHost = ftpHost;
    }

    public String getFtpPort() {
        return ftpPort;
    }

    public void setFtpPort(String ftpPort) {
        this.ftpPort = ftpPort;
    }

    public String getFtpUsername() {
        return ftpUsername;
    }

    public void setFtpUsername(String ftpUsername) {
        this.ftpUsername = ftpUsername;
    }

    public String getFtpPassword() {
        return ftpPassword;
    }

    public void setFtpPassword(String ftpPassword) {
        this.ftpPassword = ftpPassword;
    }

    public boolean isSystemSurvey() {
        return systemSurvey;
    }

    public void setSystemSurvey(boolean systemSurvey) {
        this.systemSurvey = systemSurvey;
    }

    public boolean isSyncError() {
        return syncError;
    }

    public void setSyncError(boolean syncError) {
        this.syncError = syncError;
    }

    public int getSyncedCount() {
        return syncedCount;
    }

    public void setSyncedCount(int syncedCount) {
        this.syncedCount = syncedCount;
    }

    public String getSyncLog() {
        return syncLog;
    }

    public void setSyncLog(String syncLog) {
        this.syncLog = syncLog;
    }

    public int getSyncErrorCount() {
        return syncErrorCount;
    }

    public void setSyncErrorCount(int syncErrorCount) {
        this.syncErrorCount = syncErrorCount;
    }

    public boolean isAutoSync() {
        // isPinned returns this same flag.
        return autoSync;
    }

    public void setAutoSync(boolean autoSync) {
        this.autoSync = autoSync;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public boolean isGroupByGroup() {
        // usesGroupMode and isQbyqDisabled both return this flag unchanged.
        return groupByGroup;
    }

    public void setGroupByGroup(boolean groupByGroup) {
        this.groupByGroup = groupByGroup;
    }

    public String getLockPassword() {
        return lockPassword;
    }

    public void setLockPassword(String lockPassword) {
        this.lockPassword = lockPassword;
    }

    /* - - - - - The same values under the other names their callers use - - - - - */

    public String getTitle() {
        // Each getter below returns a field from the block above without storage of its own, so
        // the title changes only through setName.
        return name;
    }

    public String getReadableName() {
        return name;
    }

    public String getOwnerName() {
        // getOwnerName and getUsername both give adminUsername.
        return adminUsername;
    }

    public String getUsername() {
        return adminUsername;
    }

    public String getPassword() {
        // The admin password, not lockPassword.
        return adminPassword;
    }

    public String getSid() {
        return surveyLsid;
    }

    public String getRemoteId() {
        return surveyLsid;
    }

    public String getServerUrl() {
        // The RPC endpoint (rpcUrl); getLimeSurveyUrl gives the survey url instead.
        return rpcUrl;
    }

    public String getLimeSurveyUrl() {
        return url;
    }

    public long getSurveyId() {
        // The local row id, not the server's survey id that getSid returns.
        return id;
    }

    public boolean isExample() {
        // isExample, isDefault, shouldHideInstruction and isRestricted all read systemSurvey.
        return systemSurvey;
    }

    public boolean isDefault() {
        return systemSurvey;
    }

    public boolean isBypassSslError() {
        return bypassSslErr;
    }

    public boolean isTrusted() {
        // Same flag as isBypassSslErr and isBypassSslError.
        return bypassSslErr;
    }

    public boolean isUseFtps() {
        return ftps;
    }

    public boolean isFtpRequired() {
        return frpRequired;
    }

    public boolean isFtpEnabled() {
        return frpRequired;
    }

    public boolean usesGroupMode() {
        return groupByGroup;
    }

    public boolean hasSyncError() {
        return syncError;
    }

    /** Sync enabled (isSynced); isActive is whether the survey is listed at all. */
    public boolean isSyncActive() {
        return synced;
    }

    public boolean isPinned() {
        // autoSync under another name, so a new survey starts pinned.
        return autoSync;
    }

    public boolean hasCache() {
        // True only after setCachingSuccessful(true); every constructor leaves it false.
        return cachingSuccessful;
    }

    public boolean hasValidProperties() {
        return limesurveyPropSuccessful;
    }

    /** Not cached yet and no failed caching on record: the row offers caching, not the error. */
    public boolean isPaused() {
        // For example, cachingSuccessful false with diagnostics "" gives true, diagnostics
        // "timeout" gives false, and cachingSuccessful true gives false whatever the diagnostics
        // hold.
        return !cachingSuccessful && (cachingFailureDiagnostics == null || cachingFailureDiagnostics.isEmpty());
    }

    /** A locked survey takes complete responses only, and its exit may be locked (SurveyNavActivity). */
    public boolean isComplete() {
        return locked;
    }

    /** The properties checked fine while caching (isLimesurveyPropSuccessful). */
    public void setValid(boolean valid) {
        this.limesurveyPropSuccessful = valid;
    }

    /** Example surveys get no LimeSurvey instruction on the error screen. */
    public boolean shouldHideInstruction() {
        return systemSurvey;
    }

    /** The survey has file questions (camera, voice note, signature): isOnline, set while caching. */
    public boolean hasFileColumns() {
        return online;
    }

    /** Question-by-question is off when the survey runs group by group (isGroupbyGroup). */
    public boolean isQbyqDisabled() {
        return groupByGroup;
    }

    /** Example surveys: their "fill data" and "keep synced responses" preferences are locked. */
    public boolean isRestricted() {
        return systemSurvey;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof lets subclass instances match too. Names, urls and flags play no part, so two
        // Surveys with id 7 and different names are equal.
        return o instanceof Survey && ((Survey) o).id == id;
    }

    @Override
    public int hashCode() {
        // Built from id alone to match equals; for example, Long.hashCode(7) is 7.
        return Long.hashCode(id);
    }
}
