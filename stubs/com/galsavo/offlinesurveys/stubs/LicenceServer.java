// Stand-in for the licence server (a Firebase Realtime Database in the real service), which can't be
// had here. An HTTP server on 127.0.0.1 (a free port) that ALWAYS refuses: every key lookup
// (GET .../licenses/<key>.json) answers null (unknown key) and every redemption (POST) answers
// 403 {"redeemed":false}. It keeps the paths asked for, so a test can see the key reached it.
package com.galsavo.offlinesurveys.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LicenceServer {

    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public LicenceServer() throws IOException {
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
        requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
        boolean lookup = "GET".equals(exchange.getRequestMethod());
        byte[] body = (lookup ? "null" : "{\"redeemed\":false}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(lookup ? 200 : 403, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
