package unnamed;

import com.google.android.gms.measurement.internal.AppComponent;

/** A measurement component part that can be switched off with measurement. */
public abstract class BaseComponent extends ServiceComponent {
  public BaseComponent(AppComponent app) {
    super(app);
  }

  public abstract boolean isMeasurementEnabled();
}
