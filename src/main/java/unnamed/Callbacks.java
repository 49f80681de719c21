package unnamed;

/** Holder of the callback type CallbackAdapter2 implements. */
public final class Callbacks {
  private Callbacks() {}

  /** Called with the result of an operation. */
  public interface Callback {
    Object invoke(CallbackResult result);
  }
}
