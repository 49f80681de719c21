/*
 * A deferred action that, when executed, starts an activity for a result with the stored intent
 * and request code, doing nothing if the intent is null.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

public final class StartActivityAction extends PendingAction {
    public final Intent intent;
    public final Activity activity;
    public final int requestCode;

    @Override
    public final void execute() {
        if (this.intent != null) {
            this.activity.startActivityForResult(this.intent, this.requestCode);
        }
    }

    public StartActivityAction(Intent intent, Activity activity, int requestCode) {
        this.intent = intent;
        this.activity = activity;
        this.requestCode = requestCode;
    }
}
