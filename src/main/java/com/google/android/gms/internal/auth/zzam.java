package com.google.android.gms.internal.auth;

import com.google.android.gms.common.api.Api;

/** The connected client an account call runs against; its service does the work. */
abstract class zzam implements Api.AnyClient {
    public abstract Object getService();
}
