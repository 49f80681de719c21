package unnamed;

import kotlin.coroutines.Continuation;

/**
 * Returns results through fetch with a continuation, then through next.
 */
public interface ResultIterator {
    Object fetch(Continuation continuation);

    Object next();
}
