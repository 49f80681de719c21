/*
 * Downloads the update APK to update.apk in the given cache directory on a new thread, reporting
 * progress and onInstallError from that thread and onApkReady on the main thread; cancel sets a
 * volatile flag that every later step checks.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.concurrent.CancellationException;

/**
 * Downloads the update APK that UpdateChecker found into the cache directory, reporting progress;
 * starts when made (on the main thread).
 */
public class ApkDownloadTask implements DownloadTask {

    private volatile boolean cancelled;

    public ApkDownloadTask(ApkDownloadListener listener, String cacheDirPath) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        listener.onDownloadStarted();
        new Thread(() -> {
            String path = null;
            try {
                path = NetworkUtils.downloadWithProgress(UpdateChecker.getApkUrl(), new File(cacheDirPath, "update.apk"),
                        progress -> {
                            if (cancelled) {
                                // Throwing aborts the download; the catch below takes it like any
                                // failure, leaving path null.
                                throw new CancellationException();
                            }
                            listener.getListener().onProgress(progress);
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Checked before the null test so that a cancelled download reports no error.
            if (cancelled) {
                return;
            }
            if (path == null) {
                listener.onInstallError(StringResources.update_apk_download_error);
            } else {
                File apk = new File(path);
                mainHandler.post(() -> {
                    // Checked again because cancel can come between posting and running.
                    if (!cancelled) {
                        listener.onApkReady(apk);
                    }
                });
            }
        }).start();
    }

    @Override
    public void cancel() {
        cancelled = true;
    }
}
