package com.google.android.gms.internal.auth;

/** The callback the service answers a zzag clear-token request through. */
public final class zzaf {
    final zzag zza;

    zzaf(zzag call) {
        this.zza = call;
    }
}
