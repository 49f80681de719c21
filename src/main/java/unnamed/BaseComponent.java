package unnamed;

/** A measurement component part that can be switched off with measurement. */
public abstract class BaseComponent extends ServiceComponent {
  public BaseComponent(MeasurementComponent app) {
    super(app);
  }

  public abstract boolean isMeasurementEnabled();
}
