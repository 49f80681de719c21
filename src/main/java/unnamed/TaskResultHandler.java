/*
 * API call that runs delegate.impl with the owner's context and the inherited taskSource, then
 * registers the delegate in the owner's results map under the impl's listener key when that key is
 * non-null. The sync requirement and required features are read from the same impl, and onResult
 * ignores outcomes.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.ListenerHolder;

public final class TaskResultHandler extends TaskApiCall {

    public final TaskDelegate delegate;

    public TaskResultHandler(TaskDelegate delegate, TaskCompletionSource source) {
      super(3, source);
      this.delegate = delegate;
    }

    @Override
    public final void doExecute(TaskOwner owner) {
      delegate.impl.execute(owner.getContext(), this.taskSource);

      ListenerHolder.ListenerKey key = delegate.impl.getKey();
      if (key != null) {
        owner.getResults().put(key, delegate);
      }
    }

    @Override
    public final boolean shouldHandle(TaskOwner owner) {
      return delegate.impl.requiresSync();
    }

    @Override
    public final Feature[] getFeatures(TaskOwner owner) {
      return delegate.impl.getFeatures();
    }

    @Override
    public final void onResult(TaskOutcome outcome, boolean success) { }

  }
