package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class ResultRemovalCallback implements StatusCallbacks.Listener {
    public final PendingResultTracker owner;
    public final BasePendingResult result;

    public ResultRemovalCallback(PendingResultTracker tracker, BasePendingResult basePendingResult) {
        this.owner = tracker;
        this.result = basePendingResult;
    }

    @Override
    public final void onResult(Status status) {
        // Whatever the status, the completed result is dropped from its owner's pending set.
        PendingResultTracker.getPendingResults(this.owner).remove(this.result);
    }
}
