package unnamed;

import android.os.Looper;

import com.google.android.gms.measurement.internal.AppComponent;

/** A part of the measurement component; its work runs on the main thread. */
public class ServiceComponent {
  public final AppComponent app;

  public ServiceComponent(AppComponent app) {
    this.app = app;
  }

  public void checkThread() {
    if (Looper.myLooper() != Looper.getMainLooper()) {
      throw new IllegalStateException("Call expected from the main thread");
    }
  }
}
