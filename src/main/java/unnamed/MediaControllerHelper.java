/*
 * Static wrappers around MediaController that take and return controllers and session tokens typed
 * as Object. Each method casts its argument back to MediaController or MediaSession.Token before
 * calling it, so an object of any other type raises ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.view.KeyEvent;

public abstract class MediaControllerHelper {
    public static boolean dispatchMediaButton(
            Object controller,
            KeyEvent keyEvent
    ) {
        MediaController mediaController = (MediaController) controller;
        return mediaController.dispatchMediaButtonEvent(keyEvent);
    }

    public static Object createMediaController(
            Context context,
            Object token
    ) {
        // The returned Object is a MediaController and is meant to be passed back into
        // dispatchMediaButton or sendCommand.
        return new MediaController(context, (MediaSession.Token) token);
    }

    public static void sendCommand(
            Object controller,
            String command,
            Bundle args,
            ResultReceiver resultReceiver
    ) {
        MediaController mediaController = (MediaController) controller;
        mediaController.sendCommand(command, args, resultReceiver);
    }
}
