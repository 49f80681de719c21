package unnamed;

/** The base interface of Resolver. */
public interface ResolverBase {
}
