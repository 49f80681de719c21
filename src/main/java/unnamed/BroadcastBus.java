package unnamed;

import android.content.Context;

/** The local broadcast registry (ReceiverRegistry) under the name AutoSyncService uses. */
public class BroadcastBus extends ReceiverRegistry {
    BroadcastBus(Context context) {
        super(context);
    }
}
