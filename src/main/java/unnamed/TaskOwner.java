package unnamed;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;

import java.util.HashMap;
import java.util.Map;

/** A connection to an API that API calls run on; it keeps the listeners registered through it. */
public abstract class TaskOwner {
  private final Map results = new HashMap();

  public abstract Context getContext();

  public Map getResults() {
    return results;
  }

  public abstract void onConnectionFailed(ConnectionResult result, Exception exception);

  /** Runs the calls waiting for this connection. */
  protected abstract void runPending();

  public static void runTask(TaskOwner owner) {
    owner.runPending();
  }
}
