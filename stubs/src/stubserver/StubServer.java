/*
 * Stub of the app's own web API and file server, which can't be reached from here. It listens on
 * 127.0.0.1 at the port of the setting "stub.port" (default 8765, the port of the app's url_*
 * strings and API setting):
 *   GET  /api/profile?tag=T   success with the stored tag when profiles/T exists in the database
 *                             file (the setting "brawlmate.database"), any letter case; else error
 *   POST /api/feedback        appends the form to the file of the setting "stub.feedback"
 *                             (default target/feedback.txt); success, or 500 when it can't be stored
 *   GET  /files/..., /sounds/...   the files under stubs/files (names in lower case); else 404
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

public class StubServer {

    private static HttpServer server;

    /**
     * Starts the server once; later calls return the running one. A port already taken, as by the
     * same server loaded in another class loader of this process, is left to that one (null).
     */
    public static synchronized HttpServer start() throws IOException {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("stub.port", 8765)), 0);
            } catch (BindException e) {
                return null;
            }
            server.createContext("/api/profile", StubServer::profile);
            server.createContext("/api/feedback", StubServer::feedback);
            server.createContext("/files/", StubServer::file);
            server.createContext("/sounds/", StubServer::file);
            server.start();
        }
        return server;
    }

    public static void profile(HttpExchange exchange) throws IOException {
        String tag = query(exchange.getRequestURI().getRawQuery()).get("tag");
        String found = null;
        JsonElement profiles = database().get("profiles");
        if (tag != null && profiles != null && profiles.isJsonObject()) {
            for (String key : profiles.getAsJsonObject().keySet()) {
                if (key.equalsIgnoreCase(tag.trim())) {
                    found = key;
                }
            }
        }
        JsonObject success = new JsonObject();
        success.addProperty("status", found != null ? "success" : "error");
        if (found != null) {
            success.addProperty("tag", found);
        }
        answer(exchange, success);
    }

    private static void feedback(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        File file = new File(System.getProperty("stub.feedback", "target/feedback.txt"));
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (Writer writer = new FileWriter(file, StandardCharsets.UTF_8, true)) {
            writer.write(query(body) + "\n");
        } catch (IOException e) {
            send(exchange, 500, "text/plain", "not stored".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject success = new JsonObject();
        success.addProperty("status", "success");
        answer(exchange, success);
    }

    private static void file(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().toLowerCase();
        File file = new File("stubs/files" + (path.startsWith("/files/") ? path.substring("/files".length()) : path));
        if (path.contains("..") || !file.isFile()) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, path.endsWith(".png") ? "image/png" : "audio/ogg", Files.readAllBytes(file.toPath()));
        }
    }

    private static JsonObject database() throws IOException {
        File file = new File(System.getProperty("brawlmate.database", "stubs/data/database.json"));
        if (!file.isFile()) {
            return new JsonObject();
        }
        try (Reader reader = new FileReader(file, StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        }
    }

    private static Map<String, String> query(String text) {
        Map<String, String> values = new java.util.TreeMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                String[] parts = pair.split("=", 2);
                values.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                        parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        return values;
    }

    private static void answer(HttpExchange exchange, JsonObject success) throws IOException {
        JsonObject response = new JsonObject();
        response.add("success", success);
        JsonObject root = new JsonObject();
        root.add("response", response);
        send(exchange, 200, "application/json", root.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
