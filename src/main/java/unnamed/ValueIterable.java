/*
 * Declares one method returning a raw Iterator, with no element type fixed.
 */
package unnamed;

import java.util.Iterator;

public interface ValueIterable {
    Iterator iterator();
}
