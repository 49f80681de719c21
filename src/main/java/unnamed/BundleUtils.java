/*
 * Reads a bundle value checked against an expected class, returning a default when absent, and
 * writes a value under the fixed key "value" as a double, long or string.
 */
package unnamed;

import android.os.Bundle;

public abstract class BundleUtils {
  public static Object getTypedValue(
      Bundle bundle, String key, Class clazz, Object defValue) {
    final Object value = bundle.get(key);

    if (value == null) {
      return defValue;
    }

    // Only the class itself or a subclass passes, so an Integer checked against Long.class throws.
    if (!clazz.isAssignableFrom(value.getClass())) {
      final String msgFormat =
          "Invalid conditional user property field type. '%s' expected [%s] but was [%s]";
      throw new IllegalStateException(
          String.format(msgFormat, key, clazz.getCanonicalName(), value.getClass().getCanonicalName()));
    }

    return value;
  }

  public static void putValue(Bundle bundle, Object value) {
    if (value instanceof Double) {
      bundle.putDouble("value", (Double) value);
    } else if (value instanceof Long) {
      bundle.putLong("value", (Long) value);
    } else {
      // Any other type, Integer included, is stored as its toString text.
      bundle.putString("value", value.toString());
    }
  }
}
