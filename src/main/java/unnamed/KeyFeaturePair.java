/*
 * Value object pairing an ApiKey with a Feature. Equality, hash and text form all come from both
 * fields through HashUtils.
 */
package unnamed;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.ApiKey;

public final class KeyFeaturePair {
    public final ApiKey key;

    public final Feature feature;

    /**
     * The builder argument is accepted but not stored.
     */
    public KeyFeaturePair(final ApiKey key, final Feature feature, final FeatureBuilder builder) {
        this.key = key;
        this.feature = feature;
    }

    /**
     * Static accessors that read the fields of the given instance.
     */
    public static Feature getFeature(final KeyFeaturePair instance) {
        return instance.feature;
    }

    public static ApiKey getKey(final KeyFeaturePair instance) {
        return instance.key;
    }

    public final boolean equals(final Object object) {
        // The null test comes before the instanceof check, and either one alone yields false.
        if (object == null || !(object instanceof KeyFeaturePair)) {
            return false;
        } else {
            final KeyFeaturePair typed = (KeyFeaturePair) object;
            return HashUtils.equal(this.key, typed.key) && HashUtils.equal(this.feature, typed.feature);
        }
    }

    public final int hashCode() {
        return HashUtils.hashOf(this.key, this.feature);
    }

    public final String toString() {
        return HashUtils.toStringHelper(this).add("key", this.key).add("feature", this.feature).toString();
    }
}
