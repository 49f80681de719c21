package unnamed;

import com.google.android.gms.common.internal.Preconditions;

/** Argument and state checks, over the library's Preconditions. */
public final class Checks {
  private Checks() {}

  public static <T> T checkNotNull(T reference) {
    return Preconditions.checkNotNull(reference);
  }

  public static void check(boolean state) {
    Preconditions.checkState(state);
  }
}
