package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * Resolves an operation or input with a continuation and exposes its source.
 */
public interface Resolver extends ResolverBase {
    ResolverSource getSource();
    Object resolve(Function2 operation, Continuation continuation);
    Object resolveWith(ResolveInput input, Continuation continuation);
}
