package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

/** Turns a failed remote call into the status an API call fails with. */
public final class ExceptionConverter {
  private ExceptionConverter() {}

  public static Status convert(RemoteException e) {
    return new Status(CommonStatusCodes.REMOTE_EXCEPTION, e.getClass().getSimpleName() + ": " + e.getLocalizedMessage());
  }
}
