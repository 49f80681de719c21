/*
 * Base for key-based lookups that also carries an insertion-ordered map of entries;
 * DefaultRegistry is one shared instance whose lookup rejects a null key and returns null for
 * every other key.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public abstract class ContextRegistry {
    public final Map entries = new LinkedHashMap();

    public abstract Object getValue(Key key);

    public final Map getEntries() {
        return this.entries;
    }

    public interface Key {
    }

    public static final class DefaultRegistry extends ContextRegistry {
        public static final DefaultRegistry INSTANCE = new DefaultRegistry();

        @Override
        public Object getValue(Key key) {
            Intrinsics.checkNotNullParameter(key, "key");
            return null;
        }
    }
}
