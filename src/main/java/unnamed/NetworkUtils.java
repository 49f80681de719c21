/*
 * Connectivity and download helpers for the app. checkConnectivity first checks that some network
 * is connected, then resolves a configurable host on an AsyncTask and reports a boolean to the
 * callback, or reports false straight away when offline. The download methods all go through
 * downloadFileInternal, which streams an OkHttp response into a file. It returns the file path, or
 * null for a non-2xx answer, and can report percent progress. getOrigin reduces a survey URL to
 * scheme, host and explicit port.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class NetworkUtils {

    /**
     * System property naming the host looked up to decide that the internet is there; google.com
     * when unset. Tests and local runs point it at this machine (127.0.0.1).
     */
    public static final String INTERNET_CHECK_HOST_PROPERTY = "offlinesurveys.internetCheckHost";

    /**
     * Returns true at the first network whose NetworkInfo is CONNECTED. No networks, or only null
     * infos, give false. Exceptions from the service propagate; isNetworkConnectedSafely turns
     * them into false.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network[] networks = connectivityManager.getAllNetworks();
        for (Network network : networks) {
            NetworkInfo info = connectivityManager.getNetworkInfo(network);
            if (info != null && info.getState().equals(NetworkInfo.State.CONNECTED)) {
                return true;
            }
        }
        return false;
    }

        public static boolean isInternetReachable() {
        boolean reachable;
        try {
            // Resolving the host means reachable, and any exception means false. The call blocks
            // while resolving, so it belongs off the main thread, as in ConnectivityCheckTask.
            InetAddress address = InetAddress.getByName(System.getProperty(INTERNET_CHECK_HOST_PROPERTY, "google.com"));
            reachable = !address.toString().equals("");
        } catch (Exception e) {
            e.printStackTrace();
            reachable = false;
        }
        return reachable;
    }

    public static Long getReachabilityFlag() {
        // Encodes the result as 1 or 0 to fit the Long result type of ConnectivityCheckTask.
        return isInternetReachable() ? 1L : 0L;
    }

    public static Long checkReachabilityFlag() {
        return getReachabilityFlag();
    }

    /**
     * Any exception from the connectivity service reads as not connected, so checkConnectivity
     * never throws from this step.
     */
    public static boolean isNetworkConnectedSafely(Context context) {
        try {
            return isNetworkConnected(context);
        } catch (Exception exception) {
            return false;
        }
    }

        public static class ConnectivityCheckTask extends AsyncTask<String, Void, Long> {

        public final ConnectivityCallback callback;

        public ConnectivityCheckTask(ConnectivityCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Long doInBackground(String... params) {
            return getReachabilityFlag();
        }

        @Override
        public void onPostExecute(Long result) {
            // AsyncTask runs this on the main thread after doInBackground; 1 is reported as true
            // and 0 as false.
            callback.onConnectivityChecked(result != 0);
        }
    }

    public static void checkConnectivity(Context context, ConnectivityCallback callback) {
        // Only resolve a host when the device reports a connected network.
        if (NetworkUtils.isNetworkConnectedSafely(context)) {
            // The callback fires later from onPostExecute, after execute() has returned.
            new ConnectivityCheckTask(callback).execute();

        } else {
            // Called synchronously, so here the callback runs before checkConnectivity returns.
            callback.onConnectivityChecked(false);
        }
    }

    public static void checkInternet(Context context, ConnectivityCallback callback) {
        checkConnectivity(context, callback);
    }

    public static void checkInternetAvailability(Context context, ConnectivityCallback callback) {
        checkConnectivity(context, callback);
    }

    public static String getOrigin(Survey survey) {
        String url = survey.getUrl();

        try {
            URL origin = new URL(url);
            int port = origin.getPort();
            String portString = port > 0 ? ":" + port : "";
            return origin.getProtocol() + "://" + origin.getHost() + portString;
        } catch (MalformedURLException e) {
            // Callers receive null for a URL that cannot be parsed and must handle it.
            return null;
        }
    }

    public static String downloadWithProgress(String url, File downloadFile, ProgressListener listener)
            throws IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException,
            NoSuchProviderException {
        // Passes false for all three flags and forwards the listener for percent updates.
        return downloadFileInternal(url, downloadFile, false, false, false, listener);
    }

    public static String downloadFile(String url, File downloadFile, boolean cache,
                          boolean hideCookieConsentBanner, boolean acceptInvalidSslCerts)
            throws IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException,
            NoSuchProviderException {

        // Same download as the flagged variant, but without progress reporting.
        return downloadFileInternal(url, downloadFile, cache, hideCookieConsentBanner,
                acceptInvalidSslCerts, null);
    }

    public static String downloadFileWithRetry(String downloadURL, File downloadFile, boolean acceptInvalidSslCerts)
            throws IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException,
            NoSuchProviderException {

        // Retries once, and only on SocketTimeoutException; a second timeout or any other
        // exception reaches the caller. If the retry succeeds, its response body replaces whatever
        // the first attempt had written to the file.
        String downloadedURL = null;
        try {
            downloadedURL = downloadFileInternal(downloadURL, downloadFile, true, false,
                                                 acceptInvalidSslCerts, null);
        }
        catch (SocketTimeoutException e) {
            e.printStackTrace();
            downloadedURL = downloadFileInternal(downloadURL, downloadFile, true, false,
                    acceptInvalidSslCerts, null);
        }
        return downloadedURL;
    }

    public static String downloadFileInternal(String downloadURL, File downloadFile,
                                       boolean cache, boolean hideCookieConsentBanner,
                                       boolean acceptInvalidSslCerts, ProgressListener progressListener)
            throws IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException,
            NoSuchProviderException {
        OkHttpClient client = HttpClientFactory.getClient(acceptInvalidSslCerts, false);
        Request.Builder request = new Request.Builder().url(downloadURL);

        if (hideCookieConsentBanner) {
            request.addHeader("Cookie-Consent", "hide");
        }
        // try-with-resources closes the Response on every path, including the null return and
        // exceptions thrown while copying.
        try (Response response = client.newCall(request.build()).execute()) {

            // When response.isSuccessful() is false, null is returned and downloadFile is never opened.
            if (response.isSuccessful()) {
                ResponseBody body = response.body();
                InputStream is = body.byteStream();
                // Opening the stream creates or truncates downloadFile; the 4096-byte buffer is
                // then copied until read returns -1.
                try (FileOutputStream fos = new FileOutputStream(downloadFile)) {
                        byte[] buffer = new byte[4096];
                        int read;

                        long totalRead = 0L;
                        while ((read = is.read(buffer)) != -1) {
                            fos.write(buffer, 0, read);
                            totalRead += read;
                            if (progressListener != null) {
                                // Percent is bytes read so far over Content-Length, multiplied
                                // before dividing so integer division keeps precision: 2048 of
                                // 8192 bytes gives 204800 / 8192 = 25.
                                progressListener.onProgress((int) ((totalRead * 100) / body.contentLength()));
                            }
                        }
                }
                body.close();
                // The path signals success; a non-2xx response gives null, and failures raise
                // exceptions.
                return downloadFile.getPath();
            } else {
                return null;
            }
        }
    }

    /**
     * Receives an integer percentage after each buffer written by downloadFileInternal.
     */
    public interface ProgressListener {
        void onProgress(int progress);
    }
}
