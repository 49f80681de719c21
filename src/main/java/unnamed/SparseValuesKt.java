/*
 * Helpers for SparseValues, which keeps keys sorted in an int array with a parallel values array
 * and a size. Deleted slots hold the EMPTY sentinel. Lookups binary-search the first size keys and
 * treat an EMPTY slot as absent, and removeDeletedEntries packs the live entries to the front.
 */
package unnamed;

public abstract class SparseValuesKt {
    public static final Object EMPTY = new Object();

    public static final Object getEmptyMarker() {
        return EMPTY;
    }

    public static final void compactValues(SparseValues array) {
        removeDeletedEntries(array);
    }

    public static final Object getValue(final SparseValues array, final int key) {
        int n = SortedIntArrays.binarySearch(array.keys, array.size, key);
        // A negative index means the key is absent; an EMPTY slot counts as absent too.
        if (n >= 0 && array.values[n] != EMPTY) {
            return array.values[n];
        } else {
            return null;
        }
    }

    public static final Object getValueOrDefault(final SparseValues array, int key, Object defaultValue) {
        int n = SortedIntArrays.binarySearch(array.keys, array.size, key);
        if (n >= 0 && array.values[n] != EMPTY) {
            defaultValue = array.values[n];
        }
        return defaultValue;
    }

    public static final void removeDeletedEntries(SparseValues array) {
        // For example, keys [1,3,5], values [a,EMPTY,c] and size 3 become keys [1,5,5], values
        // [a,c,null] and size 2. The stale key past size is ignored, and relative order is kept,
        // so the keys stay sorted.
        final int size = array.size;
        final int[] keys = array.keys;
        final Object[] values = array.values;
        int kept = 0;
        for (int i = 0; i < size; ++i) {
            Object value = values[i];
            if (value != EMPTY) {
                if (i != kept) {
                    keys[kept] = keys[i];
                    values[kept] = value;
                    // Clears the old slot so the moved value is not referenced past the new size.
                    values[i] = null;
                }
                ++kept;
            }
        }
        // Marks the array as holding no deleted slots after packing.
        array.garbage = false;
        array.size = kept;
    }
}
