// Stand-in for com.google.android.datatransport.cct.internal.QosTier (transport-backend-cct, not
// served): the quality of service a log request asks for.
package com.google.android.datatransport.cct.internal;

public enum QosTier {
    DEFAULT,
    UNMETERED_ONLY,
    UNMETERED_OR_DAILY,
    FAST_IF_RADIO_AWAKE,
    NEVER
}
