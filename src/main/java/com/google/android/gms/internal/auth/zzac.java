/*
 * Auth API call that sends a boolean opt-in flag to the connected service and completes at once
 * with a success result; if the call fails, createFailedResult wraps the failure status in the
 * same zzaj result type.
 */
package com.google.android.gms.internal.auth;

import com.google.android.gms.common.api.Status;

import unnamed.ApiMethodImpl;
import unnamed.AuthService;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.internal.BaseImplementation.ResultHolder;

final class zzac extends ApiMethodImpl {

    final boolean zza;

    public zzac(zzal authApiClient, GoogleApiClient googleApiClient, ResultHolder resultHolder, boolean optIn) {
        super(googleApiClient, resultHolder);
        this.zza = optIn;
    }

    @Override
    public final Result createFailedResult(Status status) {
        return new zzaj(status);
    }

    @Override
    public final void doExecute(Api.AnyClient client) {
        ((AuthService) ((zzam) client).getService()).setOptIn(this.zza);
        // The result is set here as soon as setOptIn returns, so no callback object is involved.
        setResult(new zzaj(Status.RESULT_SUCCESS));
    }

    @Override
    public final void setResult(Object obj) {
        super.setResult((Result) obj);
    }
}
