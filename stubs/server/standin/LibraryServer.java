package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the library's web API, which can't be had here. A small HTTP server on 127.0.0.1
 * that serves the paths the app calls, whatever host the app names, with real work on the data of
 * library.json beside it, kept in memory while it runs. Replies use the app's envelope:
 * {"code":200, ...} when done, {"code":other,"msg":...} when refused, and HTTP 401 for a missing or
 * unknown session token.
 */
public final class LibraryServer implements HttpHandler {

    public final JSONObject data;
    public final Map<String, JSONObject> sessions = new HashMap<>();
    public final HttpServer server;

    public LibraryServer(int port) throws IOException, JSONException {
        data = new JSONObject(Files.readString(Path.of("stubs/server/standin/library.json")));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
    }

    /**
     * Starts a server on the port, or on a free one for 0.
     */
    public static LibraryServer start(int port) throws IOException, JSONException {
        LibraryServer library = new LibraryServer(port);
        library.server.start();
        return library;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).baseUrl());
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JSONObject reply;
        try {
            Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String path = exchange.getRequestURI().getPath();
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            JSONObject user = authorization == null ? null : sessions.get(authorization.replace("Bearer ", ""));
            if (path.equals("/api/wl/login")) {
                reply = login(form);
            } else if (user == null) {
                status = 401;
                reply = refused(401, "Sesi tidak berlaku, silakan masuk lagi");
            } else if (path.equals("/api/wl/initialData")) {
                reply = done().put("menu", data.getJSONObject("menu"));
            } else {
                status = 404;
                reply = refused(404, "Tidak ditemukan: " + path);
            }
        } catch (JSONException e) {
            status = 500;
            reply = new JSONObject();
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject login(Map<String, String> form) throws JSONException {
        JSONArray users = data.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            JSONObject user = users.getJSONObject(i);
            if (user.getString("username").equalsIgnoreCase(form.getOrDefault("username", ""))
                    && user.getString("password").equals(form.get("password"))) {
                String token = UUID.randomUUID().toString();
                sessions.put(token, user);
                JSONObject session = new JSONObject(user.toString()).put("token", token);
                session.remove("password");
                return done().put("data", session);
            }
        }
        return refused(400, "Username atau password salah");
    }

    private static JSONObject done() throws JSONException {
        return new JSONObject().put("code", 200).put("msg", "OK");
    }

    private static JSONObject refused(int code, String msg) throws JSONException {
        return new JSONObject().put("code", code).put("msg", msg);
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                form.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }
}
