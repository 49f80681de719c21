/*
 * Builds one shared OkHttpClient and caches it. getClient reuses the cached client only while both
 * flags match those of the last build; otherwise it rebuilds through buildClient. With bypassSsl
 * set, the client accepts any server certificate and any hostname and uses 60-second timeouts.
 * Otherwise Conscrypt is installed as the first security provider, its default trust manager is
 * used, and timeouts are 120 seconds. A false followRedirects turns redirect following off in both
 * variants.
 */
package unnamed;

import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

import org.conscrypt.Conscrypt;

public class HttpClientFactory {

    /**
     * Last client built, replaced whenever getClient sees flags different from the cached ones.
     */
    public static OkHttpClient client;
    public static Boolean cachedBypassSsl;
    public static Boolean cachedFollowRedirects;

    public static OkHttpClient getClient(Boolean bypassSsl, Boolean followRedirects) throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException {
        // A rebuild happens on the first call or when either flag differs, so alternating flag
        // values build a new client on every call.
        if (null == client || bypassSsl != cachedBypassSsl || followRedirects != cachedFollowRedirects) {
            cachedBypassSsl = bypassSsl;
            cachedFollowRedirects = followRedirects;
             client = new HttpClientFactory().buildClient(bypassSsl, followRedirects);
        }
        return client;
    }

    /**
     * Returns one trust manager whose checks accept any certificate chain and which reports no
     * accepted issuers.
     */
    public final TrustManager[] createTrustAllManagers() {
        return new TrustManager[]{
                new X509TrustManager() {
                    @Override
                    public void checkClientTrusted(X509Certificate[] chain, String authType) {
                    }

                    @Override
                    public void checkServerTrusted(X509Certificate[] chain, String authType) {
                    }

                    @Override
                    public X509Certificate[] getAcceptedIssuers() {
                        return new X509Certificate[]{};
                    }
                }
        };
    }

    /**
     * bypassSsl is unboxed here, so it must not be null; followRedirects is unboxed the same way
     * further down.
     */
    public OkHttpClient buildClient(Boolean bypassSsl, Boolean followRedirects) throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException {
        if (bypassSsl) {
            return buildTrustAllClient(followRedirects);
        }
        // Inserting at position 1 gives Conscrypt the highest preference among installed providers
        // for the whole process, not only for this client.
        Provider conscrypt = Conscrypt.newProvider();
        Security.insertProviderAt(conscrypt, 1);

        OkHttpClient.Builder httpClient = new OkHttpClient()
                .newBuilder()
                .connectTimeout(120, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
                .writeTimeout(120, TimeUnit.SECONDS)
                .pingInterval(120, TimeUnit.SECONDS);

        // OkHttp follows redirects by default, so only the false case needs a setting.
        if (!followRedirects) {
            httpClient.followRedirects(false);
        }

        // If any step of this TLS setup throws, the error is printed and the client is built with
        // OkHttp's default TLS settings.
        try {
            X509TrustManager trustManager = Conscrypt.getDefaultX509TrustManager();
            SSLContext sslContext = SSLContext.getInstance("TLS", conscrypt);
            sslContext.init(null, new TrustManager[]{trustManager}, null);


            // The same Conscrypt trust manager that initialised the context is handed to OkHttp
            // alongside the wrapped socket factory.
            httpClient.sslSocketFactory(new SslSocketFactoryWrapper(sslContext.getSocketFactory()), trustManager);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return httpClient.build();
    }

    /**
     * Hostname check for the bypass client: it returns true for every hostname and session.
     */
    public static boolean verify(String hostname, SSLSession session) {
        return true;
    }

    /**
     * Client for the bypass case. It uses 60-second timeouts, the accept-all trust manager from
     * createTrustAllManagers, and verify as its hostname verifier.
     */
    public final OkHttpClient buildTrustAllClient(Boolean followRedirects) throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException {
        // Declare some options and create a custom client
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .pingInterval(60, TimeUnit.SECONDS);
        if (!followRedirects) {
            httpClient.followRedirects(false);
        }
        try {
            TrustManager[] trustAllCerts = createTrustAllManagers();
            // Install the all-trusting trust manager
            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustAllCerts, new SecureRandom());
            // Create an ssl socket factory with our all-trusting manager
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            // The cast relies on createTrustAllManagers returning an X509TrustManager at index 0.
            httpClient.sslSocketFactory(sslSocketFactory, (X509TrustManager) trustAllCerts[0]);
            httpClient.hostnameVerifier((s,sslSession) -> verify(s, sslSession));

        } catch (NoSuchAlgorithmException | KeyManagementException ex) {
            // A failure here happens before the hostname verifier is set, so the client keeps
            // OkHttp's default certificate and hostname checks.
            ex.printStackTrace();
        }
        return httpClient.build();
    }
}
