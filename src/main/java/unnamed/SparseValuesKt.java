package unnamed;

/**
 * Helpers for SparseValues. Keys are kept sorted in the first size slots, and a removed entry
 * keeps its slot but holds the EMPTY marker.
 */
public abstract class SparseValuesKt {
    public static final Object EMPTY = new Object();

    public static final Object getEmptyMarker() {
        return EMPTY;
    }

    public static final void compactValues(SparseValues ArrayMap) {
        removeDeletedEntries(ArrayMap);
    }

    public static final Object getValue(final SparseValues $this$getOrNull, final int key) {
        // Searches only the first size keys; a negative result means the key is absent.
        int n = SortedIntArrays.binarySearch($this$getOrNull.keys, $this$getOrNull.size, key);
        Object o;
        // A slot holding EMPTY counts as absent, so null is returned, the same as for a missing
        // key.
        if (n >= 0 && (o = $this$getOrNull.values[n]) != EMPTY) {
            return $this$getOrNull.values[n];
        } else {
            return null;
        }
    }

    public static final Object getValueOrDefault(final SparseValues $this$getOrDefault, int key, Object defaultValue) {
        int n = SortedIntArrays.binarySearch($this$getOrDefault.keys, $this$getOrDefault.size, key);
        Object o;
        if (n >= 0 && (o = $this$getOrDefault.values[n]) != EMPTY) {
            defaultValue = $this$getOrDefault.values[n];
        }
        return defaultValue;
    }

    /**
     * Compacts in place and keeps key order. For example, values [a, EMPTY, b] become [a, b, null]
     * with size 2.
     */
    public static final void removeDeletedEntries(SparseValues $this$removeDeletedEntries) {
        final int d = $this$removeDeletedEntries.size;
        final int[] b = $this$removeDeletedEntries.keys;
        final Object[] c = $this$removeDeletedEntries.values;
        int n = 0;
        int n2;
        int n3;
        Object o;
        for (n2 = 0, n3 = d; n2 < n3; ++n2) {
            o = c[n2];
            if (o != EMPTY) {
                if (n2 != n) {
                    b[n] = b[n2];
                    c[n] = o;
                    c[n2] = null;
                }
                ++n;
            }
        }
        $this$removeDeletedEntries.garbage = false;
        $this$removeDeletedEntries.size = n;
    }
}
