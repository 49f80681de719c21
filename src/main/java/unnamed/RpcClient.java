package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * JSON-RPC client of LimeSurvey's RemoteControl: POSTs {"method", "params", "id"} to the endpoint
 * and parses the answer. Blocks, so it runs off the main thread.
 */
public class RpcClient {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final String endpoint;
    private final boolean bypassSslErrors;

    public RpcClient(String endpoint, boolean bypassSslErrors) {
        this.endpoint = endpoint;
        this.bypassSslErrors = bypassSslErrors;
    }

    /**
     * The server's answer, or null when there was none: no connection, an HTTP error or a body
     * that is not a JSON-RPC answer.
     */
    public ApiResponse call(String method, JSONArray params) {
        try {
            JSONObject body = new JSONObject();
            body.put("method", method);
            body.put("params", params);
            body.put("id", 1);
            OkHttpClient client = HttpClientFactory.getClient(bypassSslErrors, false);
            Request request = new Request.Builder().url(endpoint)
                    .post(RequestBody.create(JSON, body.toString())).build();
            try (Response response = client.newCall(request).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    return null;
                }
                String text = response.body().string();
                if (!text.trim().startsWith("{")) {
                    return null;
                }
                return ApiResponse.parseJson(text);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
