/*
 * The base of a call run against a TaskOwner connection: subclasses say whether they handle an
 * owner and which features they need, run through execute, and take failures as a Status or an
 * exception.
 */
package unnamed;

import android.os.DeadObjectException;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Status;

/** An API call run on a TaskOwner, of a given type. */
public abstract class BaseApiCall {
  public final int type;

  public BaseApiCall(int type) {
    this.type = type;
  }

  public abstract void setFailedResult(Status status);

  public abstract void setFailedResult(Exception exception);

  public abstract void execute(TaskOwner owner) throws DeadObjectException;

  public abstract boolean shouldHandle(TaskOwner owner);

  public abstract Feature[] getFeatures(TaskOwner owner);

  public abstract void onResult(TaskOutcome outcome, boolean success);
}
