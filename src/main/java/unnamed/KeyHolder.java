package unnamed;

/** Holds the key a listener is registered under. */
public final class KeyHolder {
  private KeyHolder() {}

  /** The key of a registered listener. */
  public interface Key {
  }
}
