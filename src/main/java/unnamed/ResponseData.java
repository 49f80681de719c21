package unnamed;

/** The response a ServiceCallback is notified with. */
public final class ResponseData {
}
