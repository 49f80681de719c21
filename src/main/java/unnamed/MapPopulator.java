/*
 * Feeds each accepted element, cast to String, together with both maps to
 * AppPreferences.copyNonBlankEntry; a non-String element throws ClassCastException.
 */
package unnamed;

import java.util.Map;
import java.util.function.Consumer;

public final class MapPopulator implements Consumer {
    public final Map keyMap;
    public final Map valueMap;

    public MapPopulator(Map keyMap, Map valueMap) {
        this.keyMap = keyMap;
        this.valueMap = valueMap;
    }

    @Override
    public final void accept(Object o) {
        AppPreferences.copyNonBlankEntry(keyMap, valueMap, (String) o);
    }

    public Consumer andThen(Consumer consumer) {
        return Consumer.super.andThen(consumer);
    }
}
