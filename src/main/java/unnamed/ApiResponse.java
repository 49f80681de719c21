package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApiResponse {
    @Expose
    JsonElement result;
    @Expose
    Integer id = 1;
    @Expose
    String error = "";

    /**
     * Keys missing from the JSON keep their declared defaults, so id stays 1. Null or empty input
     * returns null.
     */
    public static ApiResponse parseJson(String jsonMap) {
        return new Gson().fromJson(jsonMap, ApiResponse.class);
    }

    /**
     * LimeSurvey answers a refused call with a result object holding "status" (and a null error).
     */
    private String resultStatus() {
        if (result != null && result.isJsonObject()) {
            JsonElement status = ((JsonObject) result).get("status");
            return status == null || status.isJsonNull() ? null : status.getAsString();
        }
        return null;
    }

    /**
     * True when the answer has no error, a result, and the result is not a status object.
     */
    public boolean isSuccessful() {
        return (error == null || error.isEmpty()) && result != null && !result.isJsonNull()
                && resultStatus() == null;
    }

    /**
     * The result as text: a string unquoted, a number as its digits, an object or array as JSON.
     */
    public String getOutput() {
        if (result == null || result.isJsonNull()) {
            return null;
        }
        return result.isJsonPrimitive() ? result.getAsString() : result.toString();
    }

    /**
     * The error text, else the result's status.
     */
    public String getError() {
        return error != null && !error.isEmpty() ? error : resultStatus();
    }


    public class ResultData {
        @Expose
        String status = "";
        @Expose
        @SerializedName("result_id")
        String resultID = "";

    }
}
