package unnamed;

import android.content.Context;

/** The local broadcast registry (ReceiverRegistry) under the name ServerTimeSync uses. */
public class BroadcastSender extends ReceiverRegistry {
    BroadcastSender(Context context) {
        super(context);
    }
}
