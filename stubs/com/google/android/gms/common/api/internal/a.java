// Stand-in for com.google.android.gms.common.api.internal.a, the short name (in the Play services
// build the auth copies come from) of an API call implementation: it runs against a connected
// client and hands its result to a holder.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import unnamed.GoogleApiClient;
import unnamed.ResultHolder;

public abstract class a {
    private final GoogleApiClient client;
    private final ResultHolder holder;

    protected a(GoogleApiClient client, ResultHolder holder) {
        this.client = client;
        this.holder = holder;
    }

    public abstract Result createFailedResult(Status status);

    public abstract void doExecute(GoogleApiClient.ClientKey client);

    public void setResult(Object result) {
        holder.setResult((Result) result);
    }
}
