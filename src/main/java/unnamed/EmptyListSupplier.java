package unnamed;

import com.google.android.gms.internal.measurement.zzpb;

import java.util.List;

/**
 * Supplier of zzpb.zzr(), read only after FlagRegistry is loaded.
 */
public final class EmptyListSupplier implements FlagValueSupplier {
    @Override
    public final Object get() {
        // Reading the registry makes sure it is initialised.
        List flags = FlagRegistry.flags;
        return zzpb.zzr();
    }
}
