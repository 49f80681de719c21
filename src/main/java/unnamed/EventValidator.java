package unnamed;

/** Tells whether an analytics event name may be passed on: not empty, and not a reserved one. */
public final class EventValidator {
  private static final String[] RESERVED_PREFIXES = {"firebase_", "google_", "ga_"};

  private EventValidator() {}

  public static boolean isValid(String name) {
    if (name == null || name.isEmpty()) {
      return false;
    }
    for (String prefix : RESERVED_PREFIXES) {
      if (name.startsWith(prefix)) {
        return false;
      }
    }
    return true;
  }
}
