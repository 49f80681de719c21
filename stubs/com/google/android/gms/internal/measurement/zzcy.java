// Stand-in for com.google.android.gms.internal.measurement.zzcy (play-services-measurement, not
// served): the callback a measurement call answers through, with a bundle.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.os.RemoteException;

public interface zzcy {
    void zze(Bundle result) throws RemoteException;
}
