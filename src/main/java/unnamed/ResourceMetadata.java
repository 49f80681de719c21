package unnamed;

/** What a ResourceHandle tells about its resource. */
public interface ResourceMetadata {
}
