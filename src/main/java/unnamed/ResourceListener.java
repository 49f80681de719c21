package unnamed;

/** Outcome of ResourceManager downloads, delivered on the main thread. */
public interface ResourceListener {
    void onDownloadError(Survey failed);
    void onHtmlReady();
    void onProgress();
    void onRecordValue(Survey owner, String url);
}
