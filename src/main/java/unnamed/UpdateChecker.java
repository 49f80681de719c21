package unnamed;

import com.galsavo.offlinesurveys.OfflineSurveys;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Whether the update source publishes a newer build than the installed one. The source's base URL
 * is the system property offlinesurveys.updateUrl (unset: no update). Its update data,
 * GET {base}/update.json, is {"versionCode": n, "apk": path or URL of the APK}.
 * isUpdateAvailable answers from the last check and starts one when none has run; stop cancels a
 * running check.
 */
public final class UpdateChecker {

    public static final String UPDATE_URL_PROPERTY = "offlinesurveys.updateUrl";

    private static volatile Boolean available;
    private static volatile String apkUrl;
    private static Call call;

    private UpdateChecker() {
    }

    public static synchronized boolean isUpdateAvailable() {
        if (available == null && call == null) {
            check();
        }
        return Boolean.TRUE.equals(available);
    }

    public static synchronized void stop() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    /** The APK of the newer build, once a check found one. */
    public static String getApkUrl() {
        return apkUrl;
    }

    private static void check() {
        String base = System.getProperty(UPDATE_URL_PROPERTY);
        if (base == null || base.isEmpty()) {
            return;
        }
        try {
            Call started = HttpClientFactory.getClient(false, false)
                    .newCall(new Request.Builder().url(base + "/update.json").build());
            call = started;
            started.enqueue(new Callback() {
                @Override
                public void onFailure(Call failed, IOException e) {
                    finish(failed, null, null);
                }

                @Override
                public void onResponse(Call answered, Response response) throws IOException {
                    try (Response r = response) {
                        JsonObject data = JsonParser.parseString(r.body().string()).getAsJsonObject();
                        OfflineSurveys app = OfflineSurveys.getInstance();
                        long installed = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
                        boolean newer = r.isSuccessful() && data.get("versionCode").getAsLong() > installed;
                        finish(answered, newer, newer ? HttpUrl.get(base + "/").resolve(data.get("apk").getAsString()).toString() : null);
                    } catch (Exception e) {
                        finish(answered, null, null);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static synchronized void finish(Call finished, Boolean newer, String apk) {
        if (call == finished) {
            call = null;
            apkUrl = apk;
            available = newer;
        }
    }
}
