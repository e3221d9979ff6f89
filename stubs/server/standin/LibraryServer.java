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
    /**
     * Open and ended read sessions by id_baca: id_user, id_konten, the last status reported, and
     * kembali with page_index once the book is returned.
     */
    public final Map<String, JSONObject> reads = new HashMap<>();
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
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith(LOCAL_VIEW)) {
            // the local content's pages, for the reader's web view, which sends no token
            send(exchange, 200, "text/html; charset=utf-8", localPages(path.substring(LOCAL_VIEW.length())));
            return;
        }
        try {
            Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            JSONObject user = authorization == null ? null : sessions.get(authorization.replace("Bearer ", ""));
            if (path.equals("/api/wl/login")) {
                reply = login(form);
            } else if (user == null) {
                status = 401;
                reply = refused(401, "Sesi tidak berlaku, silakan masuk lagi");
            } else if (path.equals("/api/wl/initialData")) {
                reply = done().put("menu", data.getJSONObject("menu"));
            } else if (path.equals("/api/wl/requestBaca") || path.equals("/api/wl/requestReadToken")) {
                reply = read(user, form.get("id_konten"), path.endsWith("requestBaca"));
            } else if (path.equals("/api/wl/bookReturn")) {
                reply = bookReturn(user, form);
            } else if (path.equals("/api/wl/updateReadStatus")) {
                JSONObject read = openRead(user, form.get("id_baca"));
                reply = read == null ? refused(404, "Sesi baca sudah berakhir")
                        : done().put("status", read.put("status", form.get("status")).getString("status"));
            } else if (path.startsWith(LOCAL_REQUEST)) {
                reply = readLocal(user, path.substring(LOCAL_REQUEST.length()), exchange.getRequestHeaders().getFirst("Host"));
            } else {
                status = 404;
                reply = refused(404, "Tidak ditemukan: " + path);
            }
        } catch (JSONException e) {
            status = 500;
            reply = new JSONObject();
        }
        send(exchange, status, "application/json", reply.toString());
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static final String LOCAL_REQUEST = "/api/wl/kontenLokal/read/request/";
    private static final String LOCAL_VIEW = "/api/wl/kontenLokal/read/view/";

    /**
     * The item of the data's list with this id, or null.
     */
    private JSONObject find(String list, String id) throws JSONException {
        JSONArray items = data.getJSONArray(list);
        for (int i = 0; i < items.length(); i++) {
            if (items.getJSONObject(i).getString("id").equals(id)) {
                return items.getJSONObject(i);
            }
        }
        return null;
    }

    private boolean borrowed(JSONObject user, String bookId) throws JSONException {
        JSONArray loans = data.getJSONArray("loans");
        for (int i = 0; i < loans.length(); i++) {
            JSONObject loan = loans.getJSONObject(i);
            if (loan.getString("id_user").equals(user.getString("id_user")) && loan.getString("id_konten").equals(bookId)) {
                return true;
            }
        }
        return false;
    }

    private String openSession(JSONObject user, String contentId) throws JSONException {
        String id = UUID.randomUUID().toString();
        reads.put(id, new JSONObject().put("id_user", user.getString("id_user")).put("id_konten", contentId));
        return id;
    }

    /**
     * The user's read session of this id that is not yet over, or null.
     */
    private JSONObject openRead(JSONObject user, String id) throws JSONException {
        JSONObject read = id == null ? null : reads.get(id);
        return read != null && read.getString("id_user").equals(user.getString("id_user")) && !read.has("kembali") ? read : null;
    }

    /**
     * The pages of a book the user has borrowed; reading (not copying) opens a read session.
     */
    private JSONObject read(JSONObject user, String bookId, boolean session) throws JSONException {
        JSONObject book = find("books", bookId);
        if (book == null) {
            return refused(404, "Buku tidak ditemukan");
        }
        if (!borrowed(user, bookId)) {
            return refused(403, "Anda belum meminjam buku ini");
        }
        JSONObject pages = new JSONObject().put("halaman", book.getJSONArray("halaman"));
        return done().put("data", session ? pages.put("id_baca", openSession(user, bookId)) : pages);
    }

    private JSONObject bookReturn(JSONObject user, Map<String, String> form) throws JSONException {
        JSONObject read = openRead(user, form.get("id_baca"));
        if (read == null || !read.getString("id_konten").equals(form.get("id_konten"))) {
            return refused(404, "Sesi baca tidak ditemukan");
        }
        read.put("kembali", true).put("page_index", Integer.parseInt(form.getOrDefault("page_index", "0")));
        return done();
    }

    private JSONObject readLocal(JSONObject user, String contentId, String host) throws JSONException {
        JSONObject content = find("konten_lokal", contentId);
        if (content == null) {
            return refused(404, "Konten lokal tidak ditemukan");
        }
        String id = openSession(user, contentId);
        return done().put("data", new JSONObject().put("id_baca", id).put("judul", content.getString("judul"))
                .put("url", "http://" + host + LOCAL_VIEW + id));
    }

    private String localPages(String readId) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>");
        try {
            JSONObject read = reads.get(readId);
            JSONObject content = read == null ? null : find("konten_lokal", read.getString("id_konten"));
            if (content == null) {
                return html.append("<p>Sesi baca tidak ditemukan</p></body></html>").toString();
            }
            html.append("<h1>").append(content.getString("judul")).append("</h1>");
            JSONArray pages = content.getJSONArray("halaman");
            for (int i = 0; i < pages.length(); i++) {
                html.append("<section><h2>").append(i + 1).append("</h2><p>").append(pages.getString(i)).append("</p></section>");
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return html.append("</body></html>").toString();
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
