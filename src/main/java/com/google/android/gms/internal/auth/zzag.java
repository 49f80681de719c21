/*
 * Auth API call that passes the stored Account to the service's clearToken together with a zzaf
 * built from this call. doExecute sets no result itself, and a failure yields a zzak holding the
 * status.
 */
package com.google.android.gms.internal.auth;

import android.accounts.Account;

import com.google.android.gms.common.api.Status;

import unnamed.ApiMethodImpl;
import unnamed.AuthService;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.internal.BaseImplementation.ResultHolder;

final class zzag extends ApiMethodImpl {

    final Account zza;

    public zzag(zzal authApiClient, GoogleApiClient googleApiClient, ResultHolder resultHolder, Account account) {
        super(googleApiClient, resultHolder);
        this.zza = account;
    }

    @Override
    public final Result createFailedResult(Status status) {
        return new zzak(status);
    }

    @Override
    public final void doExecute(Api.AnyClient client) {
        ((AuthService) ((zzam) client).getService()).clearToken(new zzaf(this), this.zza);
    }

    @Override
    public final void setResult(Object obj) {
        // Casts its argument to Result, so anything else throws ClassCastException.
        super.setResult((Result) obj);
    }
}
