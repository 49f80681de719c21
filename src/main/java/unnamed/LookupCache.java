/*
 * An LRU cache of 20 entries that, on a miss, builds the value for a string key from its owner,
 * picking the alternate resolver when a config flag is set.
 */
package unnamed;

import android.util.LruCache;

public final class LookupCache extends LruCache {
  @Override
  public final Object create(Object key) {
    String str = (String) key;
    StringChecks.checkString(str);
    LookupSource source = owner;
    if (source.app.config().getFlag(null, FlagRegistry.alternateLookup)) {
      return LookupSource.resolveNew(source, str);
    } else {
      return LookupSource.resolve(source, str);
    }
  }

  public LookupCache(LookupSource source, int size) {
    super(20);
    owner = source;
  }
  public final LookupSource owner;
}
