package unnamed;

import com.google.android.gms.common.internal.Objects;

/** Equality, hash and toString helpers of the safe-parcel classes, over the library's Objects. */
public final class HashUtils {
  private HashUtils() {}

  public static boolean equal(Object a, Object b) {
    return Objects.equal(a, b);
  }

  public static boolean areEqual(Object a, Object b) {
    return Objects.equal(a, b);
  }

  public static int hash(Object... values) {
    return Objects.hashCode(values);
  }

  public static int hashOf(Object... values) {
    return Objects.hashCode(values);
  }

  public static Objects.ToStringHelper toStringHelper(Object instance) {
    return Objects.toStringHelper(instance);
  }
}
