package unnamed;

import android.content.Context;

/**
 * One name, three uses: the sync-broadcast callback (MainActivity: onSurveySynced/onSyncDone;
 * LockScreenActivity: onSyncStarted/onSyncCompleted), the manual sync's progress listener
 * (onSyncMessage/onSyncFinished) and the sync options presenter (SyncOptionsActivity calls the
 * names in the last group, SyncPresenter implements the ones they hand on to). Every member is a
 * default, so each implementer overrides only its own.
 */
public interface SyncListener extends SyncCallback {

    @Override
    default void onSurveySynced(long surveyId) {
        onSyncStarted(surveyId);
    }

    default void onSyncStarted(long surveyId) {
    }

    @Override
    default void onPendingSurveySynced() {
        onSyncDone();
        onSyncCompleted();
    }

    default void onSyncDone() {
    }

    default void onSyncCompleted() {
    }

    default void onSyncMessage(String message) {
    }

    default void onSyncFinished() {
    }

    default void clearNotifications() {
    }

    default void notifySurvey() {
    }

    default boolean refreshSurvey(Context context) {
        return false;
    }

    default void sync(Context context) {
    }

    default void populateView(Context context) {
    }

    default void verifyFtpCredentials(Context context, String username, String password, String ftpHost,
                                      String ftpUser, String ftpPassword, boolean ftps, boolean privateData) {
    }

    default void onActivationToggled(Context context, boolean isActive) {
    }

    default void setActive(Context context, boolean isActive) {
    }

    default void setAutoSyncEnabled(Context context, boolean enabled) {
        setActive(context, enabled);
    }

    default void setSyncEnabled(Context context, boolean enabled) {
        onActivationToggled(context, enabled);
    }

    default boolean usesFtp(Context context) {
        return refreshSurvey(context);
    }

    default void saveCredentials(Context context, String username, String password, String ftpHost,
                                 String ftpUser, String ftpPassword, boolean ftps, boolean privateData) {
        verifyFtpCredentials(context, username, password, ftpHost, ftpUser, ftpPassword, ftps, privateData);
    }

    default void manualSync(Context context) {
        sync(context);
    }

    default void onResume(Context context) {
        populateView(context);
    }

    default void onStart() {
        notifySurvey();
    }

    default void onStop() {
        clearNotifications();
    }
}
