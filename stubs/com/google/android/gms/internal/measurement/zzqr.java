// Stand-in for com.google.android.gms.internal.measurement.zzqr (play-services-measurement, not
// served): a measurement flag under its short name. With no server configuration here it is off.
package com.google.android.gms.internal.measurement;

public final class zzqr {
    private zzqr() {}

    public static boolean zzf() {
        return false;
    }
}
