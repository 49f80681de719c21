/*
 * Turns every broadcast it receives into a call to the listener's onTimeError, ignoring the
 * intent's contents; ServerTimeSync sends a "FirebaseTimeError" action for this.
 */
package com.galsavo.offlinesurveys.firebase.time;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class FirebaseTimeErrorBroadcastReceiver extends BroadcastReceiver {
    public final ServerTimeSync.TimeErrorListener listener;
    public FirebaseTimeErrorBroadcastReceiver(ServerTimeSync.TimeErrorListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        listener.onTimeError();
    }
}
