/*
 * Appends any value to an Appendable. A transform's output is used when a transform is given;
 * otherwise a CharSequence or null is appended directly, a Character as one char, and anything
 * else as String.valueOf text.
 */
package unnamed;

import java.io.IOException;
import kotlin.jvm.functions.Function1;

public abstract class AppendableKt {
    public static void appendValue(final Appendable appendable, Object value, Function1 transform) throws IOException {
        if (transform != null) {
            // The transform must return a CharSequence, or the cast throws ClassCastException.
            appendable.append((CharSequence) transform.invoke(value));
        } else if (value == null ? true : value instanceof CharSequence) {
            appendable.append((CharSequence) value);
        } else if (value instanceof Character) {
            appendable.append((char) (Character) value);
        } else {
            appendable.append(String.valueOf(value));
        }
    }
}
