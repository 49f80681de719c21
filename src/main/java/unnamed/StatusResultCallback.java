/*
 * Adapts a Google Play services status callback to a ResultHolder: each Status that reaches
 * onResult is passed unchanged to the holder given at construction.
 */
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.api.internal.IStatusCallback;

public class StatusResultCallback extends IStatusCallback.Stub {
    public final BaseImplementation.ResultHolder callback;

    public StatusResultCallback(BaseImplementation.ResultHolder callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(Status result) {
        this.callback.setResult(result);
    }
}
