package unnamed;

/** An image request a ResultCallback is told about. */
public interface ImageRequest {
}
