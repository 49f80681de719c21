package unnamed;

/** What a KeyFeaturePair is built with. */
public interface FeatureBuilder {
}
