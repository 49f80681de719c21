package unnamed;

/**
 * What SyncBroadcastReceiver tells about a finished sync: any survey's id, or that the one survey
 * it waits for has synced.
 */
public interface SyncCallback {
    void onSurveySynced(long surveyId);

    void onPendingSurveySynced();
}
