package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * Resolves an operation or input against query parameters and exposes its source.
 */
public interface Resolver extends ResolverBase {
    ResolverSource getSource();
    Object resolve(Function2 p0, Continuation p1);
    Object resolveWith(ResolveInput p0, Continuation p1);
}
