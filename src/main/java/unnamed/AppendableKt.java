package unnamed;

import java.io.IOException;
import kotlin.jvm.functions.Function1;

public abstract class AppendableKt {
    /**
     * A given transform overrides the type checks, and its result must be a CharSequence. A null
     * value is appended as "null", as Appendable specifies.
     */
    public static void appendValue(final Appendable $this$appendValue, Object value, Function1 transform) throws IOException {
        if (transform != null) {
            $this$appendValue.append((CharSequence) transform.invoke(value));
        } else if (value == null ? true : value instanceof CharSequence) {
            $this$appendValue.append((CharSequence) value);
        } else if (value instanceof Character) {
            $this$appendValue.append((char) (Character) value);
        } else {
            $this$appendValue.append(String.valueOf(value));
        }
    }
}
