// Stand-in for a LimeSurvey server (the survey pages and the RemoteControl JSON-RPC API), which
// can't be had here. An HTTP server on 127.0.0.1 (a free port) holding surveys, users and
// responses in memory as whoever starts it sets them. It serves each survey's page
// (index.php/<sid>, index.php?r=survey/index&sid=<sid>, index.php/survey/index/sid/<sid>) with its
// title and hidden sid input, and answers JSON-RPC at index.php/admin/remotecontrol (and the
// ?r=admin/remotecontrol form) for the methods in rpc(). Extend rpc() and page() for more.
// Each survey page links the offline template's stylesheet, script and image (OfflineTemplate),
// served under TEMPLATE, and holds one text input per entry of SurveyData.questions.
package com.galsavo.offlinesurveys.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LimeSurveyServer {

    /** A survey: its id, title, the properties get_survey_properties reads, its responses. */
    public static class SurveyData {
        public final int sid;
        public final String title;
        public final Map<String, String> properties = new LinkedHashMap<>();
        public final List<JsonObject> responses = new ArrayList<>();
        /** The questions on its page: response column (SGQA) to question text. */
        public final Map<String, String> questions = new LinkedHashMap<>();

        SurveyData(int sid, String title) {
            this.sid = sid;
            this.title = title;
            questions.put(sid + "X1X1", "Your name");
            questions.put(sid + "X1X2", "Your age");
            properties.put("sid", String.valueOf(sid));
            properties.put("active", "Y");
            properties.put("language", "en");
            properties.put("anonymized", "N");
            properties.put("datestamp", "Y");
            properties.put("format", "G");
        }
    }

    /** Where the offline template's stylesheet, script and image are served (OfflineTemplate). */
    public static final String TEMPLATE = "/upload/templates/offline/";

    private static final Pattern PAGE_SID = Pattern.compile("(?:/index\\.php/|[?&]sid=|/sid/)(\\d+)");

    public final Map<Integer, SurveyData> surveys = new ConcurrentHashMap<>();
    public final Map<String, String> users = new ConcurrentHashMap<>();
    /**
     * Session keys are kept until release_session_key removes them and never expire, unlike
     * LimeSurvey, whose session keys lapse after a configured time.
     */
    public final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** Other pages served as given, by path (e.g. a page that is not a survey). */
    public final Map<String, String> pages = new ConcurrentHashMap<>();
    private final HttpServer server;

    public LimeSurveyServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public SurveyData addSurvey(int sid, String title) {
        SurveyData survey = new SurveyData(sid, title);
        surveys.put(sid, survey);
        return survey;
    }

    public void addUser(String username, String password) {
        users.put(username, password);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The survey's public page, as a user would copy it from the browser. */
    public String surveyUrl(int sid) {
        return baseUrl() + "/index.php/" + sid;
    }

    public String rpcUrl() {
        return baseUrl() + "/index.php/admin/remotecontrol";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String target = exchange.getRequestURI().toString();
        try {
            if (target.contains("admin/remotecontrol") && !pages.containsKey(target)) {
                JsonObject request = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(),
                        StandardCharsets.UTF_8)).getAsJsonObject();
                JsonObject answer = new JsonObject();
                answer.add("id", request.get("id"));
                try {
                    answer.add("result", rpc(request.get("method").getAsString(), request.getAsJsonArray("params")));
                    answer.add("error", JsonNull.INSTANCE);
                } catch (IllegalArgumentException e) {
                    answer.add("result", JsonNull.INSTANCE);
                    answer.addProperty("error", e.getMessage());
                }
                send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            // A POST to the survey form's action gets the same page back and its body is never
            // read, whereas LimeSurvey records the posted answers and moves on.
            byte[] page = page(target);
            if (page == null) {
                send(exchange, 404, "text/html", "<html><head><title>404</title></head><body>Not found</body></html>"
                        .getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "text/html; charset=utf-8", page);
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The body served at a GET target, or null (404). */
    protected byte[] page(String target) {
        if (pages.containsKey(target)) {
            return pages.get(target).getBytes(StandardCharsets.UTF_8);
        }
        if (target.startsWith(TEMPLATE)) {
            return OfflineTemplate.resource(target.substring(TEMPLATE.length()));
        }
        Matcher m = PAGE_SID.matcher(target);
        SurveyData survey = m.find() ? surveys.get(Integer.parseInt(m.group(1))) : null;
        if (survey == null) {
            return null;
        }
        StringBuilder questions = new StringBuilder();
        for (Map.Entry<String, String> q : survey.questions.entrySet()) {
            questions.append("<div class=\"question\"><label for=\"").append(q.getKey()).append("\">").append(q.getValue())
                    .append("</label><input type=\"text\" name=\"").append(q.getKey()).append("\" id=\"").append(q.getKey()).append("\"></div>");
        }
        return ("<!DOCTYPE html><html><head><title>" + survey.title + "</title>"
                + "<link rel=\"stylesheet\" href=\"" + TEMPLATE + "offline.css\">"
                + "<script src=\"" + TEMPLATE + "offline.js\"></script></head><body>"
                + "<img src=\"" + TEMPLATE + "logo.png\" alt=\"\">"
                + "<form id=\"limesurvey\" method=\"post\" action=\"/index.php/" + survey.sid + "\">"
                + "<input type=\"hidden\" name=\"sid\" value=\"" + survey.sid + "\" id=\"sid\">"
                + questions
                + "<button type=\"submit\" name=\"move\" value=\"movenext\">Next</button>"
                + "</form></body></html>").getBytes(StandardCharsets.UTF_8);
    }

    /** Answers one RemoteControl method; IllegalArgumentException becomes the JSON-RPC error. */
    protected JsonElement rpc(String method, JsonArray params) {
        switch (method) {
            case "get_session_key": {
                String password = users.get(params.get(0).getAsString());
                if (password == null || !password.equals(params.get(1).getAsString())) {
                    return status("Invalid user name or password");
                }
                String key = UUID.randomUUID().toString().replace("-", "");
                sessions.put(key, params.get(0).getAsString());
                return new JsonPrimitive(key);
            }
            case "release_session_key":
                sessions.remove(params.get(0).getAsString());
                return new JsonPrimitive("OK");
            case "get_survey_properties": {
                if (!sessions.containsKey(params.get(0).getAsString())) {
                    return status("Invalid session key");
                }
                SurveyData survey = surveys.get(params.get(1).getAsInt());
                if (survey == null) {
                    return status("Invalid survey ID");
                }
                JsonObject properties = new JsonObject();
                for (JsonElement name : params.get(2).getAsJsonArray()) {
                    String value = survey.properties.get(name.getAsString());
                    if (value != null) {
                        properties.addProperty(name.getAsString(), value);
                    }
                }
                return properties.size() == 0 ? status("No valid Data") : properties;
            }
            case "add_response": {
                if (!sessions.containsKey(params.get(0).getAsString())) {
                    return status("Invalid session key");
                }
                SurveyData survey = surveys.get(params.get(1).getAsInt());
                if (survey == null) {
                    return status("Invalid survey ID");
                }
                // Stores whatever fields it is given, without checking them against the survey's
                // columns and without looking at its active property, whereas LimeSurvey checks a
                // response against the survey's response table.
                synchronized (survey.responses) {
                    JsonObject response = params.get(2).getAsJsonObject().deepCopy();
                    response.addProperty("id", survey.responses.size() + 1);
                    survey.responses.add(response);
                    return new JsonPrimitive(survey.responses.size());
                }
            }
            default:
                throw new IllegalArgumentException("unknown method " + method);
        }
    }

    protected static JsonObject status(String message) {
        JsonObject status = new JsonObject();
        status.addProperty("status", message);
        return status;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        if (exchange.getRequestURI().getPath().startsWith(TEMPLATE)) {
            type = OfflineTemplate.type(exchange.getRequestURI().getPath());
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
