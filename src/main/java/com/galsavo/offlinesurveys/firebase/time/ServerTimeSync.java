/*
 * Reads the realtime database's ".info/serverTimeOffset" value into a static field and broadcasts
 * a "FirebaseTimeError" intent when its magnitude reaches one day.
 * FirebaseTimeErrorBroadcastReceiver turns that broadcast into a TimeErrorListener call. The
 * offset is stored as an absolute value, so the direction of skew is lost.
 */
package com.galsavo.offlinesurveys.firebase.time;

import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

import unnamed.ValueListener;
import unnamed.RealtimeDatabase;
import unnamed.SnapshotWrapper;
import unnamed.QueryError;
import unnamed.BroadcastSender;

public abstract class ServerTimeSync {
    /**
     * Absolute offset in milliseconds; 0.0 doubles as "not fetched yet".
     */
    public static double serverTimeOffset = 0.0;

    //synchronizing server time; the offset only needs to be fetched once
    public static synchronized void syncServerTimeOffset(WeakReference contextRef) {
        // Once a nonzero offset has arrived, later calls do nothing; a reported offset of exactly
        // zero leaves the field at 0.0, so the next call registers another listener.
        if (serverTimeOffset != 0.0) {
            return;
        }

        RealtimeDatabase.getInstance().getReference(".info/serverTimeOffset").addValueListener(new ValueListener() {
            @Override
            public void onDataChange(SnapshotWrapper snap) {
                // The snapshot's Double is unboxed here before the absolute value is taken.
                serverTimeOffset = Math.abs(snap.getValueAs(Double.class));

                if (!isTimeOffsetValid()) {
                    broadcastTimeError(contextRef);
                }
            }

            // A cancelled query is ignored, leaving the offset at its last value.
            @Override
            public void onCancelled(QueryError error) {

            }
        });

    }

    public static boolean isTimeOffsetValid() {
        // 24 * 60 * 60 * 1000 = 86,400,000 ms, one day; that product fits in an int.
        return serverTimeOffset < (24 * 60 * 60 * 1000);
    }

    public static void broadcastTimeError(WeakReference contextRef) {
        sendTimeErrorBroadcast(contextRef);
    }

    public static void sendTimeErrorBroadcast(WeakReference contextRef) {
        Intent intent = new Intent("FirebaseTimeError");

        try {
            // A NullPointerException here is logged and the broadcast is dropped.
            BroadcastSender.getInstance((Context) contextRef.get()).sendBroadcast(intent);
        }  catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public interface TimeErrorListener {
        void onTimeError();
    }
}
