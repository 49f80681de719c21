package unnamed;

import android.content.Context;

/**
 * The app's single object graph. One repository, one AppPreferences and one CacheStore, each
 * handed out under every name its callers use. Building it does not open the database.
 */
public class AppComponent {
    private final Context context;
    private final SurveyStore surveyStore;
    private final AppPreferences preferences;
    private final CacheStore cacheStore;

    public AppComponent(Context context) {
        this.context = context;
        this.surveyStore = new SurveyRepository(new SurveyDatabaseHelper(context));
        this.preferences = new AppPreferences(context);
        this.cacheStore = new FileCacheStore(context);
    }

    public Context getContext() { return context; }

    // the survey repository
    public SurveyStore recordDao() { return surveyStore; }
    public SurveyStore getRecordDao() { return surveyStore; }
    public SurveyStore getSurveyStore() { return surveyStore; }
    public SurveyStore getResponseStore() { return surveyStore; }
    public SurveyStore surveyStore() { return surveyStore; }
    public SurveyStore getStorage() { return surveyStore; }

    // the app preferences
    public AppPreferences appPreferences() { return preferences; }
    public AppPreferences getAppPreferences() { return preferences; }
    public AppPreferences getPreferences() { return preferences; }
    public PropertyStore getPropertyStore() { return preferences; }

    // the survey file cache
    public CacheStore cacheStore() { return cacheStore; }
    public CacheStore getCacheStore() { return cacheStore; }
    public CacheStore getFileStore() { return cacheStore; }
    public CacheStore getMenuSource() { return cacheStore; }
    public CacheStore syncStore() { return cacheStore; }

    /** Response column titles for the responses screen. */
    public WebserviceHelper getWebserviceHelper() { return new WebserviceHelper(); }

    /** A licence watcher of its own for the screen that asks (LockScreenActivity). */
    public SyncNotifier getSyncManager() { return new SyncNotifier(context); }
}
