package com.google.android.gms.internal.auth;

import com.google.android.gms.common.api.Status;

import unnamed.AccountData;
import unnamed.ConfigBundle;
import unnamed.Payload;

/**
 * Default implementation of the callbacks that zzas dispatches, in which every handler throws
 * UnsupportedOperationException. zzb, zzc, zzd and zze are non-final, so a subclass can override
 * them, while zzf, zzg and zzh are final, so transaction codes 1, 2 and 3 always end in that
 * exception.
 */
public class zzan extends zzas {

    @Override
    public void zzb(byte[] bytes) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void zzc(AccountData accountData) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void zzd(Status status) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void zze() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void zzf(Status status, Payload payload) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void zzg(Status status, ConfigBundle configBundle) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void zzh(Status status) {
        throw new UnsupportedOperationException();
    }
}
