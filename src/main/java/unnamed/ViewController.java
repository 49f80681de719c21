package unnamed;

import android.content.Intent;
import android.view.View;

/**
 * The survey lock dialog as SurveyLockPresenter drives it: the result intent, a toast, an inline
 * message, view visibility and the submit button's label (lock, limit, unlock).
 */
public interface ViewController {
    void finishWithResult(Intent result);
    void showToast(int messageResId);
    void showErrorMessage(int messageResId);
    void hideView(View view);
    void showView(View view);
    void showUnlockButton();
    void showLimitButton();
    void showLockButton();
}
