package unnamed;

import com.google.gson.Gson;

public class ApiResponse {
    @JsonField
    ResultData result;
    @JsonField
    Integer id = 1;
    @JsonField
    String error = "";

    /**
     * Keys missing from the JSON keep their declared defaults, so id stays 1. Null or empty input
     * returns null.
     */
    public static ApiResponse parseJson(String jsonMap) {
        return new Gson().fromJson(jsonMap, ApiResponse.class);
    }


    public class ResultData {
        @JsonField
        String status = "";
        @JsonField
        @JsonKey("result_id")
        String resultID = "";

    }
}
