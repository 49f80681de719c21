/*
 * A coroutine scope task that, when run, cancels itself with a timeout error built from its
 * millisecond limit, its context's delay support and itself, and shows that limit in its name
 * string.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class TimedTask extends ScopedTask implements Runnable {
  public final long timeMillis;

  @Override
  public String nameString() {
    return super.nameString() + "(timeMillis=" + this.timeMillis + ")";
  }

  @Override
  public void run() {
    cancelWith(
        TimeoutErrors.create(timeMillis, DelaySupport.of(getContext()), this));
  }

  public TimedTask(long timeMillis, Continuation continuation) {
    // The scope's context comes from the continuation.
    super(continuation.getContext(), continuation);
    this.timeMillis = timeMillis;
  }
}
