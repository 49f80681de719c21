package unnamed;

import android.content.Intent;

/**
 * What a CameraController asks of its screen: start the camera app, and end with or without a
 * result.
 */
public interface CameraListener {
    void finishWithResult(Intent intent);

    void cancelAndFinish();

    void launchCamera(Intent intent);
}
