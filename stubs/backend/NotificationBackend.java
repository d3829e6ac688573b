/*
 * Stand-in for the account notification backend, a server that is not rebuilt here. It serves on
 * this machine:
 *   GET  /api/notifications/pending  {"notifications":[{"id","title","body"}...]} for the bearer
 *   POST /api/notifications/ack      {"ids":[...]} removes those notifications
 * Any token without a queue gets 401. Notifications are queued by queue(), or from a JSON file
 * {"token":[{"id","title","body"}...]} given at start:
 *   java -cp <classes and android-all> backend.NotificationBackend 8080 queue.json
 * installUrlHandler makes this JVM's https URLs reach the backend named by the system property
 * notification.backend (http://127.0.0.1:port), so the worker's fixed base URL is served here.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NotificationBackend {
    private static boolean handlerInstalled;
    private final Map<String, List<JSONObject>> queues = new ConcurrentHashMap<>();
    // Each request as "METHOD path body".
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public NotificationBackend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/notifications/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws Exception {
        var backend = new NotificationBackend(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        if (args.length > 1) {
            var file = new JSONObject(Files.readString(Path.of(args[1])));
            for (var token : file.keySet()) {
                var entries = file.getJSONArray(token);
                for (var index = 0; index < entries.length(); index++) {
                    var entry = entries.getJSONObject(index);
                    backend.queue(token, entry.getInt("id"), entry.getString("title"), entry.getString("body"));
                }
            }
        }
        System.out.println("Notification backend on " + backend.baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void queue(String token, int id, String title, String body) {
        queues.computeIfAbsent(token, key -> new CopyOnWriteArrayList<>())
            .add(new JSONObject(Map.of("id", id, "title", title, "body", body)));
    }

    public List<JSONObject> pending(String token) {
        return new ArrayList<>(queues.getOrDefault(token, List.of()));
    }

    public void stop() {
        server.stop(0);
    }

    public static synchronized void installUrlHandler() {
        if (handlerInstalled) {
            return;
        }
        URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) throws IOException {
                return new URL(System.getProperty("notification.backend") + url.getFile()).openConnection();
            }
        });
        handlerInstalled = true;
    }

    private void handle(HttpExchange exchange) throws IOException {
        var body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        var path = exchange.getRequestURI().getPath();
        requests.add(exchange.getRequestMethod() + " " + path + " " + body);
        var auth = exchange.getRequestHeaders().getFirst("Authorization");
        var queue = auth != null && auth.startsWith("Bearer ") ? queues.get(auth.substring(7)) : null;
        var status = 404;
        var answer = "{}";
        try {
            if (queue == null) {
                status = 401;
            } else if (path.equals("/api/notifications/pending") && exchange.getRequestMethod().equals("GET")) {
                status = 200;
                answer = new JSONObject().put("notifications", new JSONArray(queue)).toString();
            } else if (path.equals("/api/notifications/ack") && exchange.getRequestMethod().equals("POST")) {
                var ids = new JSONObject(body).getJSONArray("ids");
                var acked = new ArrayList<Integer>();
                for (var index = 0; index < ids.length(); index++) {
                    acked.add(ids.getInt(index));
                }
                queue.removeIf(entry -> acked.contains(entry.optInt("id")));
                status = 200;
            }
        } catch (JSONException e) {
            status = 400;
        }
        var bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
