/*
 * Stores objects by int index in an AtomicReferenceArray. When set gets an index past the end, it
 * replaces that array with a larger copy; get returns null for any index past the end instead of
 * throwing.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class GrowableArray {

    private volatile AtomicReferenceArray<Object> array;

    public GrowableArray(int i) {
        array = new AtomicReferenceArray(i);
    }

    /**
     * Gives the current capacity, not the number of slots that have been set.
     */
    public final int size() {
        return array.length();
    }

    public final Object get(int i) {
        AtomicReferenceArray atomicReferenceArray = array;
        // Reads the field once into a local, so the length check and the get use the same array
        // even if set swaps in a larger one meanwhile.
        if (i < atomicReferenceArray.length()) {
            return atomicReferenceArray.get(i);
        }
        return null;
    }

    public final void set(int i, Object value) {
        AtomicReferenceArray atomicReferenceArray = array;
        int length = atomicReferenceArray.length();
        if (i < length) {
            atomicReferenceArray.set(i, value);
            return;
        }
        // grow to at least the needed size, doubling the current capacity
        AtomicReferenceArray newArray = new AtomicReferenceArray(Math.max(i + 1, length * 2));
        // With length 4 and i 10, the new length is max(11, 8) = 11; slots 0 to 3 are copied over
        // and slot 10 receives the value.
        for (int j = 0; j < length; j++) {
            newArray.set(j, atomicReferenceArray.get(j));
        }
        newArray.set(i, value);
        // The volatile write publishes the new array only after every copied slot and the new
        // value are already in it.
        array = newArray;
    }
}
