package unnamed;

/** Holder of the callback type ThrowingCallback implements. */
public final class Callbacks {
  private Callbacks() {}

  /** Called with the result of an operation. */
  public interface Callback {
    Object invoke(CallbackResult result);
  }
}
