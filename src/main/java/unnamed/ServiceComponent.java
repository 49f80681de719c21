package unnamed;

import android.os.Looper;

/** A part of the measurement component; its work runs on the main thread. */
public class ServiceComponent {
  public final MeasurementComponent app;

  public ServiceComponent(MeasurementComponent app) {
    this.app = app;
  }

  public void checkThread() {
    if (Looper.myLooper() != Looper.getMainLooper()) {
      throw new IllegalStateException("Call expected from the main thread");
    }
  }
}
