/*
 * Singleton coroutine context element that serves as its own key, so it can be added to, looked up
 * in or removed from a context with INSTANCE alone. fold, get, minusKey and plus are delegated to
 * the Element default implementations.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class EmptyContextElement implements CoroutineContext.Element, CoroutineContext.Key {
    public static final EmptyContextElement INSTANCE = new EmptyContextElement();

    public final Object fold(final Object initial, final Function2 operation) {
        return CoroutineContext.Element.DefaultImpls.fold(this, initial, operation);
    }

    public final CoroutineContext.Element get(final CoroutineContext.Key key) {
        return CoroutineContext.Element.DefaultImpls.get(this, key);
    }

    public final CoroutineContext.Key getKey() {
        // Returning this makes context.get(INSTANCE) find this element and minusKey(INSTANCE)
        // remove it.
        return this;
    }

    public final CoroutineContext minusKey(final CoroutineContext.Key key) {
        return CoroutineContext.Element.DefaultImpls.minusKey(this, key);
    }

    public final CoroutineContext plus(final CoroutineContext context) {
        return CoroutineContext.Element.DefaultImpls.plus(this, context);
    }
}
