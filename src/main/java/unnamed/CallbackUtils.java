package unnamed;

/** Helpers for CallbackResult. */
public final class CallbackUtils {
  private CallbackUtils() {}

  /** Throws the failure of the result, if it has one. */
  public static void handle(CallbackResult result) {
    if (result != null && result.failure != null) {
      throw new IllegalStateException(result.failure);
    }
  }
}
