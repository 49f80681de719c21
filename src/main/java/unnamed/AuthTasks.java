package unnamed;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

/** Tasks for sign-in steps that are already done. */
public final class AuthTasks {
  private AuthTasks() {}

  /** A task already complete: successful with the given result, or failed. */
  public static Task<Boolean> completed(boolean successful, boolean result) {
    TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
    if (successful) {
      source.setResult(result);
    } else {
      source.trySetException(new IllegalStateException("Sign-in failed"));
    }
    return source.getTask();
  }
}
