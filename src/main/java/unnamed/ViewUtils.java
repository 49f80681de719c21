/*
 * Static helper that forwards to View.isLaidOut, kept in an abstract class so it cannot be
 * instantiated directly.
 */
package unnamed;

import android.view.View;

public abstract class ViewUtils {
    /**
     * @return {@link View#isLaidOut()}
     */
    public static boolean isLaidOut(View view) {
        return view.isLaidOut();
    }
}
