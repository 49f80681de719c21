package unnamed;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/** A task running in a coroutine context that hands its outcome on to a continuation. */
public abstract class ScopedTask {
  private final CoroutineContext context;
  private final Continuation continuation;

  protected ScopedTask(CoroutineContext context, Continuation continuation) {
    this.context = context;
    this.continuation = continuation;
  }

  public CoroutineContext getContext() {
    return context;
  }

  public String nameString() {
    return getClass().getSimpleName();
  }

  /** Ends the task: the continuation resumes with the given failure. */
  public void cancelWith(Throwable cause) {
    continuation.resumeWith(ResultKt.createFailure(cause));
  }
}
