// Stand-in for the app's update source, which can't be had here. An HTTP server on 127.0.0.1 (a free
// port) serving the update data (/update.json: {"versionCode": n, "apk": "/app.apk"}) and the APK
// file (/app.apk) it is given.
package com.galsavo.offlinesurveys.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class UpdateSource {

    private final HttpServer server;
    private final long versionCode;
    private final byte[] apk;

    public UpdateSource(long versionCode, byte[] apk) throws IOException {
        this.versionCode = versionCode;
        this.apk = apk;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        String type;
        if (path.equals("/update.json")) {
            body = ("{\"versionCode\":" + versionCode + ",\"apk\":\"/app.apk\"}").getBytes(StandardCharsets.UTF_8);
            type = "application/json";
        } else if (path.equals("/app.apk")) {
            body = apk;
            type = "application/vnd.android.package-archive";
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
