// Stand-in for com.google.android.gms.measurement.internal.zzjw (play-services-measurement, not
// served): the kinds of storage a user can consent to.
package com.google.android.gms.measurement.internal;

public enum zzjw {
    AD_STORAGE,
    ANALYTICS_STORAGE
}
