/*
 * Checks licence keys against a licence server off the main thread and redeems a verified key for
 * a custom survey or an origin. start creates a single-thread executor that verifyLicenseKey and
 * redeem queue their work on. stop shuts that executor down, and deliver posts each answer to the
 * main looper only if the executor it ran on is still the current one, so answers from a stopped
 * run are dropped. A valid verify stores the key, which later redemptions read, and redeeming
 * before any valid verify sends nothing and reports false. Both paths read executor, so calls
 * belong between start and stop.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * LicenseController against the licence server, whose base URL is the system property
 * offlinesurveys.licenceServerUrl (unset: every key is refused). Lookup: GET
 * {base}/licenses/{key}.json, null for an unknown key, else {"type": "survey" or "server",
 * "count": n}. Redemption: POST {base}/licenses/{key}/redeem.json with {"survey": "rpcUrl#sid"} or
 * {"domain": origin}, {"redeemed": true} on success. Any failure (no server, timeout, HTTP error,
 * malformed answer) counts as refused.
 */
public class LicenseControllerImpl implements LicenseController {

    /**
     * Name of the system property read on each request; when it is unset or empty, no request is
     * made and every lookup and redemption answers as refused.
     */
    public static final String SERVER_URL_PROPERTY = "offlinesurveys.licenceServerUrl";

    private final LicenseView view;
    private final ResultListener2 picks;
    private final RecordDao recordDao;
    /**
     * Bound to the main looper, so view callbacks run on the UI thread and not on the executor
     * thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Replaced on each start and set to null on stop; deliver compares against it to tell a live
     * run from a stopped one.
     */
    private ExecutorService executor;
    /**
     * Set only on the main thread after a valid verify and never cleared here, so a later invalid
     * key leaves an earlier valid one registered.
     */
    private String registeredKey;

    public LicenseControllerImpl(LicenseView view, ResultListener2 picks, RecordDao recordDao) {
        this.view = view;
        this.picks = picks;
        this.recordDao = recordDao;
    }

    /**
     * Keeps every record that is not a system survey; each record is cast to Survey, so the record
     * store must hold only surveys.
     */
    private List<Survey> customSurveys() {
        List<Survey> custom = new ArrayList<>();
        for (Object record : recordDao.getAllRecords()) {
            if (!((Survey) record).isSystemSurvey()) {
                custom.add((Survey) record);
            }
        }
        return custom;
    }

    @Override
    public boolean isSupported(Context context) {
        // The licence screen applies only when at least one custom survey exists.
        return !customSurveys().isEmpty();
    }

    @Override
    public void start(Context context) {
        executor = Executors.newSingleThreadExecutor();
    }

    @Override
    public void stop() {
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    @Override
    public boolean isRegistered() {
        return registeredKey != null;
    }

    @Override
    public void verifyLicenseKey(String key) {
        // The executor is captured now so the answer is matched against this run, even if stop or
        // start replaces the field before the answer arrives.
        ExecutorService running = executor;
        running.execute(() -> {
            JsonElement licence = call("/licenses/" + encode(key) + ".json", null);
            boolean valid = false;
            String type = null;
            int count = 0;
            // A missing "type" or "count" member makes get return null, and a wrong JSON kind
            // makes the getter throw; both land in the catch and count as an invalid key.
            try {
                if (licence != null && licence.isJsonObject()) {
                    type = licence.getAsJsonObject().get("type").getAsString();
                    count = licence.getAsJsonObject().get("count").getAsInt();
                    valid = true;
                }
            } catch (RuntimeException e) {
                valid = false;
            }
            // Effectively final copies, because the lambda below cannot capture variables that
            // were reassigned.
            boolean isValid = valid;
            String redeemableType = type;
            int redeemableCount = count;
            deliver(running, () -> {
                if (isValid) {
                    // Runs on the main thread inside deliver, so the key is registered only while
                    // this run is still live.
                    registeredKey = key;
                }
                view.onLicenseVerified(isValid, redeemableType, redeemableCount);
            });
        });
    }

    @Override
    public void showPickList(Context context, String type, ListView list) {
        List<Survey> surveys = customSurveys();
        List<String> labels = new ArrayList<>();
        // For "survey" the rows are custom survey names, and a click broadcasts that survey's id.
        // Any other type lists each distinct non-null origin once, in first-seen order, and passes
        // the clicked origin to picks.onError. For example, origins A, A, B give two rows, A and
        // B.
        if ("survey".equals(type)) {
            for (Survey survey : surveys) {
                labels.add(survey.getName());
            }
            // position indexes surveys directly, because labels holds one name per survey in the
            // same order.
            list.setOnItemClickListener((parent, row, position, id) -> LocalBroadcaster.get(context)
                    .sendBroadcast(new Intent("FirebaseSurveyReceiver").putExtra("surveyId", surveys.get(position).getId())));
        } else {
            for (Survey survey : surveys) {
                String origin = NetworkUtils.getOrigin(survey);
                if (origin != null && !labels.contains(origin)) {
                    labels.add(origin);
                }
            }
            list.setOnItemClickListener((parent, row, position, id) -> picks.onError(labels.get(position)));
        }
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, labels));
    }

    @Override
    public void selectSurvey(Survey survey) {
        if (survey != null) {
            picks.onResult(survey);
        }
    }

    @Override
    public void redeemSurvey(Survey survey) {
        JsonObject body = new JsonObject();
        // The survey is identified as rpc URL, '#' and sid; for example, rpc URL R and sid 5 give
        // "R#5".
        body.addProperty("survey", survey.getRpcUrl() + "#" + survey.getSid());
        redeem(body);
    }

    @Override
    public void redeemDomain(String domain) {
        JsonObject body = new JsonObject();
        body.addProperty("domain", domain);
        redeem(body);
    }

    private void redeem(JsonObject body) {
        // The executor and the registered key are captured at call time, so the request uses the
        // key registered then and its answer is dropped if the controller stops.
        ExecutorService running = executor;
        String key = registeredKey;
        running.execute(() -> {
            boolean redeemed = false;
            try {
                JsonElement answer = key == null ? null
                        : call("/licenses/" + encode(key) + "/redeem.json", body.toString());
                // A missing "redeemed" member throws inside the try and becomes false.
                redeemed = answer != null && answer.isJsonObject()
                        && answer.getAsJsonObject().get("redeemed").getAsBoolean();
            } catch (RuntimeException e) {
                redeemed = false;
            }
            boolean isRedeemed = redeemed;
            deliver(running, () -> view.onRedemptionResult(isRedeemed));
        });
    }

    /** Runs the answer on the main thread unless the controller was stopped meanwhile. */
    private void deliver(ExecutorService running, Runnable answer) {
        mainHandler.post(() -> {
            // Identity check: after stop the field is null and after a restart it holds a new
            // executor, so in either case the stale answer is skipped.
            if (executor == running) {
                answer.run();
            }
        });
    }

    private static String encode(String key) {
        try {
            // URL-encodes the key so that characters such as '/' or spaces stay within one path
            // segment; UTF-8 is always available, so this only turns the checked exception into an
            // unchecked one.
            return URLEncoder.encode(key, "utf-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The server's JSON answer (GET, or POST of body), or null on any failure. */
    private static JsonElement call(String path, String body) {
        // Read on every call, so a change to the property takes effect on the next request.
        String base = System.getProperty(SERVER_URL_PROPERTY);
        if (base == null || base.isEmpty()) {
            return null;
        }
        try {
            Request.Builder request = new Request.Builder().url(base + path);
            // A null body means a GET; otherwise the JSON text is POSTed.
            if (body != null) {
                request.post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body));
            }
            // try-with-resources closes the response after body().string() has read the whole
            // body.
            try (Response response = HttpClientFactory.getClient(false, false).newCall(request.build()).execute()) {
                // A non-2xx answer or a missing body counts as a refusal; unparseable JSON throws
                // and is caught below, and a JSON null parses to JsonNull, which the callers'
                // isJsonObject check rejects.
                if (!response.isSuccessful() || response.body() == null) {
                    return null;
                }
                return JsonParser.parseString(response.body().string());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
