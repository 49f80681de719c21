/*
 * Wraps a Bundle as optional options for a Google Play services Api, with equality and hashing
 * both based on the wrapped bundle so the two stay consistent.
 */
package unnamed;

import android.os.Bundle;
import com.google.android.gms.common.api.Api;

public final class BundleWrapper implements Api.ApiOptions.Optional {

    /**
     * Shared instance wrapping an empty Bundle.
     */
    public static final BundleWrapper EMPTY = new BundleWrapper(new Bundle(), null);

    public final Bundle bundle;

    /**
     * The marker argument is ignored; only the bundle is kept.
     */
    public BundleWrapper(Bundle bundle, AccessMarker marker) {
        this.bundle = bundle;
    }

    public final Bundle getBundle() {
        // Returns a new Bundle built from the stored one, so adding or removing keys on the result
        // leaves the wrapped bundle unchanged.
        return new Bundle(bundle);
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        if (!(o instanceof BundleWrapper)) {
            return false;
        }

        BundleWrapper other = (BundleWrapper) o;

        return HashUtils.equal(bundle, other.bundle);
    }

    @Override
    public final int hashCode() {
        return HashUtils.hash(bundle);
    }
}
