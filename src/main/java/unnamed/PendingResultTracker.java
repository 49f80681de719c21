package unnamed;

import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/** Tracks the pending results not yet finished; a ResultRemovalCallback removes a finished one. */
public final class PendingResultTracker {
  private final Set<BasePendingResult> pendingResults = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

  public static Set<BasePendingResult> getPendingResults(PendingResultTracker tracker) {
    return tracker.pendingResults;
  }
}
