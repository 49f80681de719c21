package unnamed;

import java.util.concurrent.CancellationException;

/** Makes the error a timed-out task ends with. */
public final class TimeoutErrors {
  private TimeoutErrors() {}

  public static CancellationException create(long timeMillis, DelaySupport delay, Object task) {
    return new CancellationException(delay.timeoutMessage(timeMillis));
  }
}
