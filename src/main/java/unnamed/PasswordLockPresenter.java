package unnamed;

/** PasswordLockController's name for AppLockPresenter. */
public interface PasswordLockPresenter extends AppLockPresenter {
}
