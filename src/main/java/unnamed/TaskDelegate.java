package unnamed;

import android.content.Context;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.tasks.TaskCompletionSource;

/** A listener registration to run on a connection, by its implementation. */
public final class TaskDelegate {
  public final Impl impl;

  public TaskDelegate(Impl impl) {
    this.impl = impl;
  }

  /** What registering the listener does. */
  public interface Impl {
    void execute(Context context, TaskCompletionSource source);

    ListenerHolder.ListenerKey getKey();

    boolean requiresSync();

    Feature[] getFeatures();
  }
}
