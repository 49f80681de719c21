package unnamed;

import com.google.android.gms.internal.measurement.zzqr;

import java.util.List;

public final class FlagListSupplierF implements FlagValueSupplier {
    @Override
    public final Object get() {
        // reading the registry makes sure it is initialised first
        List flags = FlagRegistry.flags;
        return zzqr.zzf();
    }
}
