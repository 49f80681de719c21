/*
 * Listener that, when a pending result completes, removes that result from the collection its
 * owning tracker exposes through getPendingResults.
 */
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.common.api.PendingResult;

public final class ResultRemovalCallback implements PendingResult.StatusListener {
    public final PendingResultTracker owner;
    public final BasePendingResult result;

    public ResultRemovalCallback(PendingResultTracker tracker, BasePendingResult basePendingResult) {
        this.owner = tracker;
        this.result = basePendingResult;
    }

    @Override
    public final void onComplete(Status status) {
        // The status is never read, so every completion drops the result, successful or not.
        PendingResultTracker.getPendingResults(this.owner).remove(this.result);
    }
}
