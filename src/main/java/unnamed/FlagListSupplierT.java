package unnamed;

import com.google.android.gms.internal.measurement.zzpb;

import java.util.List;

public final class FlagListSupplierT implements FlagValueSupplier {
    @Override
    public final Object get() {
        // reading the registry makes sure it is initialised first
        List flags = FlagRegistry.flags;
        return zzpb.zzt();
    }
}
