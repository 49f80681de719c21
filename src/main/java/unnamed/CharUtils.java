package unnamed;

import kotlin.jvm.internal.Intrinsics;

/** Comparison and null checks of the Kotlin-compiled classes, over kotlin.jvm.internal.Intrinsics. */
public final class CharUtils {
  private CharUtils() {}

  public static int compare(int a, int b) {
    return Intrinsics.compare(a, b);
  }

  public static boolean areEqual(Object a, Object b) {
    return Intrinsics.areEqual(a, b);
  }

  public static void checkParameterNotNull(Object value, String name) {
    Intrinsics.checkNotNullParameter(value, name);
  }

  public static void requireNotNullParameter(Object value, String name) {
    Intrinsics.checkNotNullParameter(value, name);
  }
}
