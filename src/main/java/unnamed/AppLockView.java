package unnamed;

/** SetupAppLockActivity's name for PasswordLockView. */
public interface AppLockView extends PasswordLockView {
}
