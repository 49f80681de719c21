/*
 * Auth API call that calls getToken on the connected service with the stored string, passing a
 * zzad built from this call. doExecute sets no result itself; on failure the result is a zzai
 * carrying the status and null.
 */
package com.google.android.gms.internal.auth;

import com.google.android.gms.common.api.Status;

import unnamed.ApiMethodImpl;
import unnamed.AuthService;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.internal.BaseImplementation.ResultHolder;

final class zzae extends ApiMethodImpl {

    final String zza;

    public zzae(zzal authApiClient, GoogleApiClient googleApiClient, ResultHolder resultHolder, String token) {
        super(googleApiClient, resultHolder);
        this.zza = token;
    }

    @Override
    public final Result createFailedResult(Status status) {
        return new zzai(status, null);
    }

    @Override
    public final void doExecute(Api.AnyClient client) {
        ((AuthService) ((zzam) client).getService()).getToken(new zzad(this), this.zza);
    }

    @Override
    public final void setResult(Object obj) {
        // Accepts any object and casts it to Result, so a non-Result argument throws
        // ClassCastException.
        super.setResult((Result) obj);
    }
}
