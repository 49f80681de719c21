package unnamed;

import com.google.android.gms.common.api.Status;

public class StatusResultCallback extends StatusCallback.Stub {
    public final StatusHolder callback;

    public StatusResultCallback(StatusHolder callback) {
        this.callback = callback;
    }

    /**
     * Each Status is passed unchanged to the holder given at construction.
     */
    @Override
    public void onResult(Status result) {
        this.callback.setResult(result);
    }
}
