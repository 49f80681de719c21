package unnamed;

/** The marker interface ApiClient extends. */
public interface ApiBase {
}
