package unnamed;

/**
 * The app lock screen as PasswordLockController drives it. The controller calls showLockedState
 * and close; SetupAppLockActivity implements them as showUnlockMode and finishSetup.
 */
public interface PasswordLockView {

    void showMessage(int resId);

    void showError(int resId);

    void showUnlockMode();

    void finishSetup();

    default void showLockedState() {
        showUnlockMode();
    }

    default void close() {
        finishSetup();
    }
}
