// Stand-in for com.google.android.gms.internal.measurement.zzpb (play-services-measurement, not
// served): a group of measurement flags under their short names. With no server configuration
// here, each gives its default: counts 0, switches off.
package com.google.android.gms.internal.measurement;

public final class zzpb {
    private zzpb() {}

    public static long zzS() {
        return 0L;
    }

    public static long zzV() {
        return 0L;
    }

    public static long zzq() {
        return 0L;
    }

    public static boolean zzai() {
        return false;
    }

    public static boolean zzr() {
        return false;
    }

    public static boolean zzt() {
        return false;
    }
}
