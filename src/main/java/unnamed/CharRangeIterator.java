/*
 * Steps through chars from first toward last by a positive or negative step, and finishes once
 * last itself has been returned.
 */
package unnamed;

import java.util.NoSuchElementException;
import kotlin.collections.CharIterator;
import kotlin.jvm.internal.Intrinsics;

public final class CharRangeIterator extends CharIterator {
    public final int last;
    public final int step;
    public boolean hasMore;
    public int next;

    public CharRangeIterator(char first, char last, int step) {
        this.step = step;
        this.last = last;

        if (step > 0) {
            hasMore = Intrinsics.compare(first, last) <= 0;
        } else {
            hasMore = Intrinsics.compare(first, last) >= 0;
        }
        // For an empty range next starts at last with hasMore false, so the first nextChar sees
        // value == last and throws NoSuchElementException.
        this.next = this.hasMore ? first : last;
    }

    @Override
    public char nextChar() {
        int value = next;
        if (value == last) {
            if (!hasMore) {
                throw new NoSuchElementException();
            }
            // Returning last uses up the range; next is left unchanged, so a further call throws.
            hasMore = false;
        } else {
            next = step + value;
        }
        return (char) value;
    }

    @Override
    public boolean hasNext() {
        return hasMore;
    }
}
