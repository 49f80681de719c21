package unnamed;

import android.content.Intent;
import android.view.View;

/**
 * Callbacks for intent handling, state changes, results and view visibility.
 */
public interface ViewController {
    void handleIntent(Intent p0);
    void onStateChanged(int p0);
    void onResult(int p0);
    void hideView(View p0);
    void onStart2();
    void showView(View p0);
    void onStop2();
    void onDestroy();
}
