// Stand-in for com.google.android.gms.internal.measurement.zzcr (play-services-measurement, not
// served): the Handler measurement posts its timers on.
package com.google.android.gms.internal.measurement;

import android.os.Handler;
import android.os.Looper;

public class zzcr extends Handler {
    public zzcr(Looper looper) {
        super(looper);
    }
}
