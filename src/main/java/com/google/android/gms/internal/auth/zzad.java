package com.google.android.gms.internal.auth;

/** The callback the service answers a zzae token request through. */
public final class zzad {
    final zzae zza;

    zzad(zzae call) {
        this.zza = call;
    }
}
