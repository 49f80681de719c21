package unnamed;

import android.content.Intent;
import android.view.View;

/**
 * The survey lock dialog as SurveyLockPresenter drives it: the result intent, a toast, an inline
 * message, view visibility and the submit button's label (lock, limit, unlock).
 */
public interface ViewController {
    void handleIntent(Intent p0);
    void onStateChanged(int p0);
    void onResult(int p0);
    void hideView(View p0);
    void showView(View p0);
    void showUnlockButton();
    void showLimitButton();
    void showLockButton();
}
