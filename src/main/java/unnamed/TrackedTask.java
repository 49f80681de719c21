/*
 * A task handed out per spec whose release reports it once to the listener set on it. The tracked
 * flag is only stored here for others to read.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/** A task registered with TaskTracker for a spec; releasing it tells its listener, once. */
public abstract class TrackedTask {
  private final AtomicBoolean released = new AtomicBoolean(false);
  private boolean tracked;
  private TaskListener listener;

  public abstract Specs getSpec();

  public abstract TrackedTask copyWith(Specs spec);

  public void setTracked(boolean tracked) {
    this.tracked = tracked;
  }

  public boolean isTracked() {
    return tracked;
  }

  public void setListener(TaskListener listener) {
    this.listener = listener;
  }

  public void release() {
    // compareAndSet lets only the first release, on any thread, notify. Later calls do nothing.
    if (released.compareAndSet(false, true)) {
      if (listener != null) {
        listener.onEvent(this);
      }
      // Dropping the reference means a listener set after release is never called.
      listener = null;
    }
  }
}
