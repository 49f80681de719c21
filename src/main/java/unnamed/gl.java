package unnamed;

/** Holder of the field converter interface IntStringMap implements. */
public final class gl {
  private gl() {}

  /** Converts a field value both ways: e from the stored form, j to it. */
  public interface b {
    Object e(Object stored);

    Object j(Object value);
  }
}
