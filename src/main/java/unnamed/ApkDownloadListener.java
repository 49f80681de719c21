package unnamed;

import java.io.File;

/**
 * Events of ApkDownloadTask: started and ready on the main thread, onInstallError from any thread.
 */
public interface ApkDownloadListener {

    void onDownloadStarted();

    void onApkReady(File apkFile);

    void onInstallError(int stringResId);

    NetworkUtils.ProgressListener getListener();
}
