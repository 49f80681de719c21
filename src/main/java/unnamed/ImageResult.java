package unnamed;

/** The result of an ImageRequest. */
public interface ImageResult {
}
