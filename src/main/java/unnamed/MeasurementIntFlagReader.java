/*
 * Supplies an integer flag value by reading a long from zzpb.zzS and keeping its low 32 bits.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzpb;

import java.util.List;

public final class MeasurementIntFlagReader implements FlagValueSupplier {
    @Override
    public final Object get() {
        List list = FlagRegistry.flags;
        return Integer.valueOf((int) zzpb.zzS());
    }
}
