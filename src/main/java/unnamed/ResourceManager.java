/*
 * Declares the steps of caching a survey offline: reading its settings, registering and
 * downloading the page and resource files, and handling the response schema. Results arrive
 * through SettingsListener or ResourceListener. The raw list types hold strings in findUrls,
 * loadSchemaItems and downloadFiles.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The downloads and storage behind caching one survey. */
public interface ResourceManager {
    void init();
    void readSettings(Survey survey, SettingsListener listener);
    void cancel();
    void cacheFile(String path, String url);
    void registerUrl(String url, String path);
    ArrayList findUrls(String src, String key);
    void setSchemaUrl(String schema);
    boolean readSchema(boolean force, ArrayList columns);
    ArrayList loadSchemaItems(String schema);
    boolean needsSchemaCheck(ArrayList columns);
    boolean isHtmlReady();
    String getHtmlPath();
    void downloadAll(ResourceListener listener);
    void downloadFiles(List urls, ResourceListener listener);
    void downloadImages(ArrayList urls, ResourceListener listener);
}
