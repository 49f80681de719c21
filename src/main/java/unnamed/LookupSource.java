package unnamed;

/** Where a LookupCache looks values up, the usual way or the alternate one. */
public abstract class LookupSource {
  public final MeasurementComponent app;

  protected LookupSource(MeasurementComponent app) {
    this.app = app;
  }

  protected abstract Object lookUp(String key);

  protected abstract Object lookUpAlternate(String key);

  public static Object resolve(LookupSource source, String key) {
    return source.lookUp(key);
  }

  public static Object resolveNew(LookupSource source, String key) {
    return source.lookUpAlternate(key);
  }
}
