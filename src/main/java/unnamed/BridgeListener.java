package unnamed;

/** What the caching page reaches through JsBridge and the caching WebView; cancel() is onCancelled(). */
public interface BridgeListener extends CacheTask {
    int getCode();
    void onResource(String url, String path);
    void onPendingUrl(String url);
    void onCancelled();
    void markVisible();
    void onJsError(String key, String value, int line);
    void onImageUrl(String path, String url);
    void onSchemaUrl(String url);

    @Override
    default void cancel() {
        onCancelled();
    }
}
