package unnamed;

/** Where a Resolver takes its values from. */
public interface ResolverSource {
}
