package unnamed;

import android.content.Context;

/** The local broadcast registry (ReceiverRegistry) under the names the lock and licence screens use. */
public class LocalBroadcaster extends ReceiverRegistry {
    LocalBroadcaster(Context context) {
        super(context);
    }

    public static ReceiverRegistry get(Context context) {
        return getInstance(context);
    }
}
