package com.google.android.gms.internal.auth;

import com.google.android.gms.common.api.Status;

import com.google.android.gms.common.api.Result;

/**
 * Immutable Result carrying only a Status; zzac returns it on both the success and the failure
 * path.
 */
final class zzaj implements Result {

    private final Status zza;

    public zzaj(Status status) {
        this.zza = status;
    }

    @Override
    public final Status getStatus() {
        return this.zza;
    }
}
