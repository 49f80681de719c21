package unnamed;

/** The result of an operation: its failure, or null when it succeeded. */
public final class CallbackResult {
  public final Throwable failure;

  public CallbackResult(Throwable failure) {
    this.failure = failure;
  }
}
