package unnamed;

/**
 * start() sends the capture request; resume() takes the photo once the camera app answered OK.
 */
public interface CameraController {
    void start();

    void resume();
}
