// Stand-in for com.google.android.gms.internal.measurement.zzpn (play-services-measurement, not
// served): a measurement flag under its short name. With no server configuration here it is off.
package com.google.android.gms.internal.measurement;

public final class zzpn {
    private zzpn() {}

    public static boolean zzd() {
        return false;
    }
}
