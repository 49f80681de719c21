package unnamed;

public interface ObjectFilter {

  /** Accepts every object. */
  ObjectFilter ACCEPT_ALL = new ObjectFilter() {
    @Override
    public boolean matches(Object ignored) {
      return true;
    }
  };

  /** Returns {@code true} if given object matches the filter. */
  boolean matches(Object data);
}
