package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * The app's one local broadcast registry: AndroidX's process-wide LocalBroadcastManager under the
 * member names its callers use. BroadcastBus, BroadcastSender and LocalBroadcaster are the same
 * registry under their callers' names.
 */
public class ReceiverRegistry {
    private final LocalBroadcastManager manager;

    ReceiverRegistry(Context context) {
        manager = LocalBroadcastManager.getInstance(context);
    }

    public static ReceiverRegistry getInstance(Context context) {
        return new ReceiverRegistry(context);
    }

    public void register(BroadcastReceiver receiver, IntentFilter filter) {
        manager.registerReceiver(receiver, filter);
    }

    public void unregister(BroadcastReceiver receiver) {
        manager.unregisterReceiver(receiver);
    }

    public boolean sendBroadcast(Intent intent) {
        return manager.sendBroadcast(intent);
    }
}
