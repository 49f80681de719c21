package unnamed;

/**
 * A download running in the background.
 */
public interface DownloadTask {

    /** Stops the transfer; no result is reported afterwards. */
    void cancel();
}
