package com.google.android.gms.internal.auth;

import android.accounts.Account;

import com.google.android.gms.common.api.Status;

import unnamed.AuthService;
import unnamed.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import unnamed.ResultHolder;

final class zzag extends com.google.android.gms.common.api.internal.a {

    final Account zza;

    public zzag(zzal authApiClient, GoogleApiClient googleApiClient, ResultHolder resultHolder, Account account) {
        super(googleApiClient, resultHolder);
        this.zza = account;
    }

    /**
     * Failures are wrapped in zzak.
     */
    @Override
    public final Result createFailedResult(Status status) {
        return new zzak(status);
    }

    /**
     * Sets no result here. It comes later through the zzaf callback created with this request.
     */
    @Override
    public final void doExecute(GoogleApiClient.ClientKey client) {
        ((AuthService) ((zzam) client).getService()).clearToken(new zzaf(this), this.zza);
    }

    @Override
    public final void setResult(Object obj) {
        super.setResult((Result) obj);
    }
}
