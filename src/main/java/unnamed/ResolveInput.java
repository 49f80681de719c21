package unnamed;

/** The input a Resolver resolves with. */
public interface ResolveInput {
}
