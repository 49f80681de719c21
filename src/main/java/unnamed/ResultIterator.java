package unnamed;

import kotlin.coroutines.Continuation;

/**
 * Returns results through fetch with QueryParams, then through next.
 */
public interface ResultIterator {
    Object fetch(Continuation queryParams);

    Object next();
}
