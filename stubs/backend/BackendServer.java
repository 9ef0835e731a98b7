/*
 * Stand-in for the app's backend (README: stubs). It serves the app's requests on this machine from a local data folder:
 * POST /fonts answers with <data>/fonts.json, POST /categories with <data>/categories.json,
 * POST /templates with <data>/templates.json, POST /templatecategories with <data>/templatecategories.json, and GET /files/<name> hands out <data>/files/<name>. Request bodies and each
 * reply's "data" are Base64 of UTF-8 JSON, the encoding the app's utils.AppUtils shares. The app finds it at the
 * backend_url string resource (http://localhost:8765/). Run: java backend.BackendServer <data folder> [port]
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

public class BackendServer {
    public final File dataDir;
    public final HttpServer server;
    /** The last request body, decoded. */
    public volatile String lastRequest;

    public BackendServer(File dataDir, int port) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/fonts", exchange -> list(exchange, "fonts.json"));
        server.createContext("/categories", exchange -> list(exchange, "categories.json"));
        server.createContext("/templates", exchange -> list(exchange, "templates.json"));
        server.createContext("/templatecategories", exchange -> list(exchange, "templatecategories.json"));
        server.createContext("/files/", this::file);
    }

    public BackendServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    private void list(HttpExchange exchange, String name) throws IOException {
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            lastRequest = new String(Base64.getDecoder().decode(body), StandardCharsets.UTF_8);
            File list = new File(dataDir, name);
            String items = list.exists() ? new String(Files.readAllBytes(list.toPath()), StandardCharsets.UTF_8).trim() : "[]";
            String reply = "{\"status\":1,\"message\":\"" + (items.equals("[]") ? "No data found" : "ok") + "\",\"data\":\""
                    + Base64.getEncoder().encodeToString(items.getBytes(StandardCharsets.UTF_8)) + "\"}";
            send(exchange, 200, reply.getBytes(StandardCharsets.UTF_8));
        } catch (IllegalArgumentException e) {
            send(exchange, 400, "bad request".getBytes(StandardCharsets.UTF_8));
        }
    }

    private void file(HttpExchange exchange) throws IOException {
        File file = new File(new File(dataDir, "files"), new File(exchange.getRequestURI().getPath()).getName());
        if (file.isFile()) {
            send(exchange, 200, Files.readAllBytes(file.toPath()));
        } else {
            send(exchange, 404, new byte[0]);
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        new BackendServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8765).start();
    }
}
