package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The measurement flags: each registered one is in flags, with its key and default value. */
public final class FlagRegistry {
  private FlagRegistry() {}

  public static final List<Flag> flags = Collections.synchronizedList(new ArrayList<>());

  public static final Flag alternateLookup = register("measurement.alternate_lookup", false);
  public static final Flag foregroundResume = register("measurement.foreground_resume", false);

  private static Flag register(String key, Object defaultValue) {
    Flag flag = new Flag(key, defaultValue);
    flags.add(flag);
    return flag;
  }

  /** A flag: its key and the value it has when nothing sets it. */
  public static final class Flag {
    public final String key;
    public final Object defaultValue;

    Flag(String key, Object defaultValue) {
      this.key = key;
      this.defaultValue = defaultValue;
    }
  }
}
