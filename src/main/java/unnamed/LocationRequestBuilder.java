/*
 * Builder that requires a non-negative interval before it produces a WakeLockEvent whose other
 * arguments are all fixed.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

public final class LocationRequestBuilder {
    public long intervalMillis;

    public LocationRequestBuilder() {
        // Long.MIN_VALUE marks an unset interval. The setter rejects negative values, so it can
        // never store this marker.
        this.intervalMillis = Long.MIN_VALUE;
    }

    public final LocationRequestBuilder setIntervalMillis(final long intervalMillis) {
        Preconditions.checkArgument(intervalMillis >= 0L, "intervalMillis can't be negative.");
        this.intervalMillis = intervalMillis;
        return this;
    }

    public final WakeLockEvent build() {
        // Throws if build is called before setIntervalMillis.
        Preconditions.checkState(this.intervalMillis != Long.MIN_VALUE, "Must set intervalMillis.");
        return new WakeLockEvent(this.intervalMillis, true, null, null, null, false, null, 0L, null);
    }
}
