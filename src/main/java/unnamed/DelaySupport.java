package unnamed;

import kotlin.coroutines.CoroutineContext;

/** The delay support of a coroutine context: says how a timeout is reported. */
public final class DelaySupport {
  private DelaySupport() {}

  public static DelaySupport of(CoroutineContext context) {
    return new DelaySupport();
  }

  public String timeoutMessage(long timeMillis) {
    return "Timed out waiting for " + timeMillis + " ms";
  }
}
