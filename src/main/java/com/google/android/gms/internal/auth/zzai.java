package com.google.android.gms.internal.auth;

import android.accounts.Account;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

/** The result of a zzae call: its status and the account, if any. */
final class zzai implements Result {
    private final Status zza;
    private final Account zzb;

    zzai(Status status, Account account) {
        this.zza = status;
        this.zzb = account;
    }

    @Override
    public Status getStatus() {
        return this.zza;
    }
}
