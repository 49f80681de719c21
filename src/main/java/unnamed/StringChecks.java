/*
 * Returns the string for inline use and throws IllegalArgumentException if it is null or empty;
 * whitespace-only text such as " " passes.
 */
package unnamed;

/** Argument checks for strings. */
public final class StringChecks {
  private StringChecks() {}

  public static String checkString(String value) {
    if (value == null || value.isEmpty()) {
      throw new IllegalArgumentException("Given String is empty or null");
    }
    return value;
  }
}
