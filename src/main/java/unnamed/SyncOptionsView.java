/*
 * Two sets of names for the sync options screen: abstract methods the screen implements, and
 * default methods the presenter calls, each forwarding to exactly one of them. The presenter's
 * names speak of what it wants done, the screen's of the widget that does it.
 */
package unnamed;

import android.os.Bundle;

/**
 * The sync options screen as SyncPresenter drives it. SyncOptionsActivity implements the names in
 * the first group; the presenter calls the names in the second, which hand on to them.
 */
public interface SyncOptionsView {

    void openManualSync(Bundle data);

    void dismissProgressDialog();

    void showProgressDialog(int messageResId);

    void showCredentialsError(String error);

    void showToast(int resId);

    void showErrorMessage(int resId);

    void setSyncEnabledSwitch(boolean checked);

    void showCredentialsForm(boolean visible);

    void setAutoSyncChecked(boolean checked);

    void showAutoSyncContainer(boolean visible);

    void showManualSyncButton(boolean visible);

    void showSyncLog(boolean isError, String html);

    /**
     * Starting a sync opens the manual sync screen with the given data.
     */
    default void startSync(Bundle data) {
        openManualSync(data);
    }

    default void hideProgress() {
        dismissProgressDialog();
    }

    default void showProgress(int messageResId) {
        showProgressDialog(messageResId);
    }

    /**
     * Any error passed here is shown as a credentials error.
     */
    default void showErrorDialog(String error) {
        showCredentialsError(error);
    }

    default void showMessage(int resId) {
        showToast(resId);
    }

    /**
     * A warning is shown the same way as an error message.
     */
    default void showWarning(int resId) {
        showErrorMessage(resId);
    }

    default void setSyncChecked(boolean checked) {
        setSyncEnabledSwitch(checked);
    }

    default void setCredentialsVisible(boolean visible) {
        showCredentialsForm(visible);
    }

    /**
     * The presenter's pinned checkbox is the screen's auto-sync checkbox.
     */
    default void setPinnedChecked(boolean checked) {
        setAutoSyncChecked(checked);
    }

    /**
     * Showing the sync options shows the auto-sync container.
     */
    default void setSyncOptionsVisible(boolean visible) {
        showAutoSyncContainer(visible);
    }

    /**
     * The pinned hint's visibility drives the manual sync button.
     */
    default void setPinnedHintVisible(boolean visible) {
        showManualSyncButton(visible);
    }
}
