package unnamed;

/**
 * Resolves an operation or input against query parameters and exposes its source.
 */
public interface Resolver extends ResolverBase {
    ResolverSource getSource();
    Object resolve(Operation2 p0, QueryParams p1);
    Object resolveWith(ResolveInput p0, QueryParams p1);
}
