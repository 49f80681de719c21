package com.google.android.gms.internal.auth;

import unnamed.GoogleApiClient;

/** The connected client an account call runs against; its service does the work. */
abstract class zzam implements GoogleApiClient.ClientKey {
    public abstract Object getService();
}
