// Stand-in for com.google.android.datatransport.cct.internal.ClientInfo (transport-backend-cct,
// not served): which kind of client sends a log request.
package com.google.android.datatransport.cct.internal;

public abstract class ClientInfo {
    public enum ClientType {
        UNKNOWN,
        ANDROID_FIREBASE
    }

    public abstract ClientType getClientType();
}
