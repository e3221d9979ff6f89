/*
 * Serves every request from one handler. The local-content pages, the payment page and the files
 * under berkas are answered first, before any form is read. For any other path, the body is read
 * as a URL-encoded form, the user is looked up by the bearer token in the sessions map, and the
 * reply is chosen by path. Login, session check, Google login, identity types and sign-up need no
 * token; every later path needs a known one. After that, the home feed, the donation home rows and
 * the shelf are refused with 503 while klien.pemeliharaan is set. The handlers change the JSON
 * read from library.json, and the sessions, reads and photos maps, in place, so each change is
 * seen by the next request. A JSONException raised while a reply is built gives HTTP 500 with an
 * empty object.
 */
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
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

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
        if (path.startsWith(PAY)) {
            send(exchange, 200, "text/html; charset=utf-8", paymentPage(path.substring(PAY.length())));
            return;
        }
        if (path.startsWith(FILES)) {
            sendFile(exchange, path.substring(FILES.length()));
            return;
        }
        try {
            byte[] body = exchange.getRequestBody().readAllBytes();
            Map<String, String> form = form(new String(body, StandardCharsets.UTF_8));
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            JSONObject user = authorization == null ? null : sessions.get(authorization.replace("Bearer ", ""));
            if (path.equals("/api/wl/login")) {
                reply = login(form);
            } else if (path.equals("/api/wl/cekSesi")) {
                // the splash reads a refused session from the envelope
                reply = user == null ? refused(401, "Sesi berakhir, silakan masuk lagi") : done().put("data", new JSONObject()
                        .put("token", authorization.replace("Bearer ", "")).put("url_foto", user.getString("url_foto"))
                        .put("profile_complete", user.has("id_kelurahan") ? "1" : "0"));
            } else if (path.equals("/api/wl/loginGoogle")) {
                reply = googleLogin(form);
            } else if (path.equals("/api/wl/jenisIdentitas")) {
                reply = done().put("data", data.getJSONArray("identitas"));
            } else if (path.equals("/api/wl/daftar")) {
                reply = signUp(multipart(body, exchange.getRequestHeaders().getFirst("Content-Type")), exchange.getRequestHeaders().getFirst("Host"));
            } else if (user == null) {
                status = 401;
                reply = refused(401, "Sesi tidak berlaku, silakan masuk lagi");
            } else if ((path.equals("/api/wl/initialData") || path.equals("/api/wl/donasiBeranda") || path.equals("/api/wl/storeUserKonten"))
                    && data.getJSONObject("klien").getBoolean("pemeliharaan")) {
                reply = refused(503, "Perpustakaan sedang dalam pemeliharaan");
            } else if (path.equals("/api/wl/initialData")) {
                reply = home();
            } else if (path.equals("/api/wl/donasiBeranda")) {
                JSONArray rows = data.getJSONObject("klien").getBoolean("donasi") ? data.getJSONArray("donasi_beranda") : new JSONArray();
                reply = done().put("total", rows.length()).put("data", rows);
            } else if (path.equals("/api/wl/generateProdi")) {
                reply = prodi(user, form.getOrDefault("nim", ""));
            } else if (path.equals("/api/wl/news")) {
                reply = page(data.getJSONArray("news"), form);
                reply.put("show", reply.getInt("total"));
            } else if (LIST_PATHS.containsKey(path)) {
                String key = LIST_PATHS.get(path);
                reply = books(key, form.get(key), form.getOrDefault("keyword", ""), form);
            } else if (path.equals("/api/wl/requestBaca") || path.equals("/api/wl/requestReadToken")) {
                reply = read(user, form.get("id_konten"), path.endsWith("requestBaca"));
            } else if (path.equals("/api/wl/bookReturn")) {
                reply = bookReturn(user, form);
            } else if (path.equals("/api/wl/updateReadStatus")) {
                JSONObject read = openRead(user, form.get("id_baca"));
                reply = read == null ? refused(404, "Sesi baca sudah berakhir")
                        : done().put("status", read.put("status", form.get("status")).getString("status"));
            } else if (path.equals("/api/wl/detailKonten")) {
                reply = detail(user, form.get("id_konten"));
            } else if (path.equals("/api/wl/ulasanBukuData")) {
                reply = reviews(form);
            } else if (path.equals("/api/wl/ulasanBukuCheck")) {
                reply = done().put("ada", reviewOf(user, form.get("id_konten")) != null);
            } else if (path.equals("/api/wl/simpanUlasan")) {
                reply = saveReview(user, form);
            } else if (path.equals("/api/wl/beriRating")) {
                reply = rate(user, form);
            } else if (path.equals("/api/wl/createLink")) {
                // a link on the library's host that DetailBook opens: the book's id goes as id
                String code = UUID.randomUUID().toString().substring(0, 8);
                data.getJSONObject("links").put(code, form.get("params"));
                reply = done().put("url", "https://bookshelf.example/l/" + code + "?id=" + form.get("params").replaceFirst("^id_konten=", ""));
            } else if (path.equals("/api/wl/pinjamBuku")) {
                reply = borrow(user, form.get("id_konten"));
            } else if (REGION_PATHS.contains(path)) {
                reply = regions(REGION_PATHS.indexOf(path), form.get("id"));
            } else if (path.equals("/api/wl/updateAddress") || path.equals("/api/wl/updateBiodata")) {
                reply = updateProfile(user, form, path.endsWith("Address"));
            } else if (path.equals("/api/wl/searching")) {
                reply = search(form);
            } else if (path.equals("/api/wl/searchingKalimat")) {
                reply = searchPages(form);
            } else if (path.equals("/api/wl/storeUserKonten")) {
                reply = shelf(user, form, exchange.getRequestHeaders().getFirst("Host"));
            } else if (path.equals("/api/wl/checkPinjam")) {
                reply = checkLoan(user, form.get("id_konten"));
            } else if (path.equals("/api/wl/kembalikanBuku")) {
                reply = giveBack(user, form.get("id_konten"));
            } else if (path.equals("/api/wl/userProfile")) {
                reply = profile(user);
            } else if (path.equals("/api/wl/totalBookRead")) {
                reply = done().put("total", booksRead(user).size());
            } else if (path.equals("/api/wl/updatePhotoProfile")) {
                reply = photo(user, body, exchange.getRequestHeaders().getFirst("Content-Type"), exchange.getRequestHeaders().getFirst("Host"));
            } else if (path.equals("/api/wl/generateQR")) {
                user.put("kode_qr", "PERPUS-" + user.getString("id_user") + "-" + UUID.randomUUID().toString().substring(0, 6));
                reply = done().put("qr", user.getString("kode_qr"));
            } else if (path.equals("/api/wl/executeLogout")) {
                sessions.values().remove(user);
                reply = done();
            } else if (path.equals("/api/wl/deleteUsers")) {
                sessions.values().removeIf(user::equals);
                JSONArray users = data.getJSONArray("users");
                for (int i = users.length() - 1; i >= 0; i--) {
                    if (users.getJSONObject(i) == user) {
                        users.remove(i);
                    }
                }
                reply = done().put("msg", "Akun sudah dihapus");
            } else if (path.equals("/api/wl/transactionList")) {
                reply = transactions(user, form);
            } else if (path.equals("/api/wl/transactionDetail")) {
                JSONObject transaction = find("transaksi", form.get("id_po"));
                reply = transaction == null || !transaction.getString("id_user").equals(user.getString("id_user"))
                        ? refused(404, "Transaksi tidak ditemukan") : done().put("data", transaction);
            } else if (path.equals("/api/wl/submitBookRequest")) {
                reply = bookRequest(user, form);
            } else if (path.equals("/api/wl/bukuDibaca")) {
                JSONArray books = new JSONArray();
                for (String id : booksRead(user)) {
                    books.put(listed(find("books", id)));
                }
                reply = done().put("data", books);
            } else if (path.equals("/api/wl/kutipanSaya")) {
                reply = done().put("data", quotes(user));
            } else if (path.equals("/api/wl/mitraBaca")) {
                reply = done().put("data", data.getJSONObject("beranda").getJSONArray("mitra_anak"));
            } else if (path.equals("/api/wl/profilDonasi")) {
                reply = done().put("data", user.optJSONObject("profil_donasi") != null ? user.getJSONObject("profil_donasi")
                        : new JSONObject().put("nama_donatur", user.getString("nama")).put("keterangan", ""));
            } else if (path.equals("/api/wl/updateProfilDonasi")) {
                reply = form.getOrDefault("nama_donatur", "").isBlank() ? refused(400, "Nama donatur wajib diisi")
                        : done().put("msg", "Profil donatur disimpan").put("data", saveDonor(user, form));
            } else if (path.equals("/api/wl/keranjang")) {
                reply = cart(user);
            } else if (path.equals("/api/wl/hapusKeranjang")) {
                JSONArray rows = data.getJSONArray("keranjang");
                int before = rows.length();
                for (int i = rows.length() - 1; i >= 0; i--) {
                    if (rows.getJSONObject(i).getString("id_user").equals(user.getString("id_user"))
                            && rows.getJSONObject(i).getString("id_konten").equals(form.get("id_konten"))) {
                        rows.remove(i);
                    }
                }
                reply = rows.length() < before ? done().put("msg", "Buku dikeluarkan dari keranjang")
                        : refused(404, "Buku ini tidak ada di keranjang");
            } else if (path.equals("/api/wl/buatPesanan")) {
                reply = order(user, form, exchange.getRequestHeaders().getFirst("Host"));
            } else if (path.equals("/api/wl/donasiPengguna")) {
                reply = donations(form);
            } else if (path.equals("/api/wl/profilDonatur")) {
                reply = donor(form.get("id_donatur"));
            } else if (path.equals("/api/wl/laporProfilDonasi")) {
                reply = form.getOrDefault("laporan", "").isBlank() || donor(form.get("id_donatur")).getInt("code") != 200
                        ? refused(400, "Laporan tidak dapat dikirim")
                        : done().put("msg", "Laporan terkirim, terima kasih").put("data", report(user, form));
            } else if (path.equals("/api/wl/updateFirebaseToken")) {
                reply = form.getOrDefault("token", "").isBlank() ? refused(400, "Token kosong")
                        : done().put("token", user.put("firebase_token", form.get("token")).getString("firebase_token"));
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

    /**
     * The book lists of the home feed's screens, by the book field each one filters on.
     */
    private static final Map<String, String> LIST_PATHS = Map.of("/api/wl/kontenKategori", "id_kategori",
            "/api/wl/kontenPenerbit", "id_penerbit", "/api/wl/kontenSection", "id_section", "/api/wl/kontenMitra", "id_mitra");

    /**
     * The home feed: the data's sections, the menu, the readers with the most loans, and the
     * order to show them in.
     */
    private JSONObject home() throws JSONException {
        JSONObject home = data.getJSONObject("beranda");
        JSONObject reply = done().put("menu", data.getJSONObject("menu")).put("sort", home.getJSONArray("sort"))
                .put("mitra_anak", home.getJSONArray("mitra_anak")).put("menu_integrasi", home.getJSONArray("menu_integrasi"))
                .put("banner", counted(home.getJSONArray("banner")));
        JSONArray books = data.getJSONArray("books");
        JSONArray recommended = new JSONArray();
        JSONArray sections = new JSONArray();
        for (int i = 0; i < books.length(); i++) {
            if (books.getJSONObject(i).optBoolean("rekomendasi")) {
                recommended.put(listed(books.getJSONObject(i)));
            }
        }
        JSONArray sectionList = home.getJSONArray("section");
        for (int i = 0; i < sectionList.length(); i++) {
            JSONObject section = new JSONObject(sectionList.getJSONObject(i).toString());
            sections.put(section.put("data", books("id_section", section.getString("id_section"), "", Map.of()).optJSONArray("data")));
        }
        JSONArray users = data.getJSONArray("users");
        JSONArray loans = data.getJSONArray("loans");
        List<JSONObject> readers = new ArrayList<>();
        for (int i = 0; i < users.length(); i++) {
            int count = 0;
            for (int j = 0; j < loans.length(); j++) {
                count += loans.getJSONObject(j).getString("id_user").equals(users.getJSONObject(i).getString("id_user")) ? 1 : 0;
            }
            if (count > 0) {
                readers.add(new JSONObject().put("nama", users.getJSONObject(i).getString("nama"))
                        .put("url_foto", users.getJSONObject(i).getString("url_foto")).put("jumlah_baca", count));
            }
        }
        readers.sort((a, b) -> b.optInt("jumlah_baca") - a.optInt("jumlah_baca"));
        return reply.put("recommended", counted(recommended)).put("top_reader", counted(new JSONArray(readers)))
                .put("homepage", counted(sections));
    }

    private static JSONObject counted(JSONArray list) throws JSONException {
        return new JSONObject().put("total", list.length()).put("data", list);
    }

    /**
     * A book as a row of a list.
     */
    private static JSONObject listed(JSONObject book) throws JSONException {
        return new JSONObject().put("id_konten", book.getString("id")).put("judul", book.getString("judul"))
                .put("penulis", book.getString("penulis")).put("cover_file", book.getString("cover_file"));
    }

    /**
     * One page (page, limit) of the list: total is the page's size, count the list's.
     */
    private static JSONObject page(JSONArray list, Map<String, String> form) throws JSONException {
        int limit = Integer.parseInt(form.getOrDefault("limit", "20"));
        int from = (Integer.parseInt(form.getOrDefault("page", "1")) - 1) * limit;
        JSONArray page = new JSONArray();
        for (int i = from; i < Math.min(from + limit, list.length()); i++) {
            page.put(list.get(i));
        }
        return done().put("total", page.length()).put("count", list.length()).put("data", page);
    }

    /**
     * A page of the books whose field holds the value (and whose title has the keyword); an empty
     * list is refused with a word on it, but a keyword that matches nothing gives an empty page.
     */
    private JSONObject books(String field, String value, String keyword, Map<String, String> form) throws JSONException {
        JSONArray books = data.getJSONArray("books");
        JSONArray found = new JSONArray();
        for (int i = 0; i < books.length(); i++) {
            JSONObject book = books.getJSONObject(i);
            if (book.optString(field).equals(value) && has(book.getString("judul"), keyword)) {
                found.put(listed(book));
            }
        }
        return found.length() == 0 && keyword.isEmpty() ? refused(404, "Belum ada buku di sini") : page(found, form);
    }

    /**
     * A student's study programme, from the programme code in the NIM (its fifth and sixth
     * digits); the user keeps it.
     */
    private JSONObject prodi(JSONObject user, String nim) throws JSONException {
        String name = nim.matches("\\d{6,}") ? data.getJSONObject("prodi").optString(nim.substring(4, 6), null) : null;
        if (name == null) {
            return refused(404, "Program studi tidak ditemukan");
        }
        user.put("prodi", name);
        return done().put("prodi", name);
    }

    /**
     * The region levels, top down: the user's field of each level and the path that lists it.
     */
    private static final List<String> REGION_FIELDS = List.of("id_provinsi", "id_kota", "id_kecamatan", "id_kelurahan");
    private static final List<String> REGION_PATHS = List.of("/api/wl/provinsi", "/api/wl/kota", "/api/wl/kecamatan", "/api/wl/kelurahan");
    private static final List<String> BIODATA_FIELDS = List.of("nama", "tgl_lahir", "pendidikan", "pekerjaan", "gender", "no_telepon");

    /**
     * A book as its detail shows it: without the pages, which only the reader gets.
     */
    private static JSONObject shown(JSONObject book) throws JSONException {
        JSONObject copy = new JSONObject(book.toString());
        copy.remove("halaman");
        copy.remove("penilaian");
        return copy;
    }

    /**
     * The book (and the parts it is made of, each readable alone), books of the same author or
     * publisher, and whether the user has it on loan.
     */
    private JSONObject detail(JSONObject user, String bookId) throws JSONException {
        JSONObject book = find("books", bookId);
        if (book == null) {
            return refused(404, "Buku tidak ditemukan");
        }
        JSONArray files = new JSONArray().put(shown(book));
        JSONArray parts = book.optJSONArray("bagian");
        for (int i = 0; parts != null && i < parts.length(); i++) {
            files.put(shown(find("books", parts.getString(i))));
        }
        JSONArray related = new JSONArray();
        JSONArray books = data.getJSONArray("books");
        for (int i = 0; i < books.length(); i++) {
            JSONObject other = books.getJSONObject(i);
            if (!other.getString("id").equals(bookId) && (other.getString("penulis").equals(book.getString("penulis"))
                    || other.getString("penerbit").equals(book.getString("penerbit")))) {
                related.put(listed(other));
            }
        }
        return done().put("data", shown(book)).put("file", files).put("related", related).put("dipinjam", borrowed(user, bookId));
    }

    private JSONObject reviewOf(JSONObject user, String bookId) throws JSONException {
        JSONArray reviews = data.getJSONArray("reviews");
        for (int i = 0; i < reviews.length(); i++) {
            JSONObject review = reviews.getJSONObject(i);
            if (review.getString("id_konten").equals(bookId) && review.getString("id_user").equals(user.getString("id_user"))) {
                return review;
            }
        }
        return null;
    }

    /**
     * One page of the book's reviews, newest first, and how many there are.
     */
    private JSONObject reviews(Map<String, String> form) throws JSONException {
        JSONArray all = data.getJSONArray("reviews");
        List<JSONObject> reviews = new ArrayList<>();
        for (int i = all.length() - 1; i >= 0; i--) {
            if (all.getJSONObject(i).getString("id_konten").equals(form.get("id_konten"))) {
                reviews.add(all.getJSONObject(i));
            }
        }
        int limit = Integer.parseInt(form.getOrDefault("limit", "10"));
        int from = (Integer.parseInt(form.getOrDefault("page", "1")) - 1) * limit;
        JSONArray page = new JSONArray();
        for (int i = from; i < Math.min(from + limit, reviews.size()); i++) {
            page.put(reviews.get(i));
        }
        return done().put("total", reviews.size()).put("data", page);
    }

    private JSONObject saveReview(JSONObject user, Map<String, String> form) throws JSONException {
        String text = form.getOrDefault("ulasan", "").trim();
        if (find("books", form.get("id_konten")) == null || text.isEmpty()) {
            return refused(400, "Ulasan tidak boleh kosong");
        }
        if (reviewOf(user, form.get("id_konten")) != null) {
            return refused(409, "Anda sudah mengulas buku ini");
        }
        data.getJSONArray("reviews").put(new JSONObject().put("id_konten", form.get("id_konten"))
                .put("id_user", user.getString("id_user")).put("nama", user.getString("nama"))
                .put("url_foto", user.getString("url_foto")).put("ulasan", text));
        return done();
    }

    /**
     * Keeps the user's rating of the book (1 to 5; a new one replaces the old) and answers the
     * book's average.
     */
    private JSONObject rate(JSONObject user, Map<String, String> form) throws JSONException {
        JSONObject book = find("books", form.get("id_konten"));
        int rating = Integer.parseInt(form.getOrDefault("rating", "0"));
        if (book == null || rating < 1 || rating > 5) {
            return refused(400, "Pilih nilai 1 sampai 5");
        }
        if (!book.has("penilaian")) {
            book.put("penilaian", new JSONObject());
        }
        JSONObject ratings = book.getJSONObject("penilaian").put(user.getString("id_user"), rating);
        double sum = 0;
        for (Iterator<String> users = ratings.keys(); users.hasNext(); ) {
            sum += ratings.getInt(users.next());
        }
        String average = String.format(Locale.ROOT, "%.1f", sum / ratings.length());
        book.put("rating", average);
        return done().put("rating", average);
    }

    /**
     * Lends the book: the profile's region must be complete (else the first missing field and
     * the user's data), a copy must be free, and the user may not have it already.
     */
    private JSONObject borrow(JSONObject user, String bookId) throws JSONException {
        for (String field : REGION_FIELDS) {
            if (user.optString(field).isEmpty()) {
                JSONObject profile = new JSONObject(user.toString());
                profile.remove("password");
                return refused(422, "Lengkapi profil Anda sebelum meminjam").put("field", field).put("data", profile);
            }
        }
        JSONObject book = find("books", bookId);
        if (book == null) {
            return refused(404, "Buku tidak ditemukan");
        }
        if (borrowed(user, bookId)) {
            return refused(409, "Buku ini sudah Anda pinjam");
        }
        if (book.getInt("stok") < 1) {
            return refused(410, "Stok buku sedang habis");
        }
        book.put("stok", book.getInt("stok") - 1);
        data.getJSONArray("loans").put(new JSONObject().put("id_user", user.getString("id_user")).put("id_konten", bookId));
        return done().put("msg", "Buku berhasil dipinjam");
    }

    /**
     * The regions of a level, below the given parent (provinces have none).
     */
    private JSONObject regions(int level, String parent) throws JSONException {
        JSONArray all = data.getJSONObject("wilayah").getJSONArray(REGION_FIELDS.get(level));
        JSONArray list = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (level == 0 || all.getJSONObject(i).getString("induk").equals(parent)) {
                list.put(all.getJSONObject(i));
            }
        }
        return done().put("data", list);
    }

    /**
     * Keeps the fields of the user's profile that the path takes. A region must lie in the
     * user's region of the level above, and choosing it clears the levels below.
     */
    private JSONObject updateProfile(JSONObject user, Map<String, String> form, boolean address) throws JSONException {
        for (Map.Entry<String, String> field : form.entrySet()) {
            int level = REGION_FIELDS.indexOf(field.getKey());
            if (address && level >= 0) {
                JSONObject region = null;
                JSONArray all = data.getJSONObject("wilayah").getJSONArray(field.getKey());
                for (int i = 0; i < all.length(); i++) {
                    JSONObject candidate = all.getJSONObject(i);
                    if (candidate.getString("id").equals(field.getValue())
                            && (level == 0 || candidate.getString("induk").equals(user.optString(REGION_FIELDS.get(level - 1))))) {
                        region = candidate;
                    }
                }
                if (region == null) {
                    return refused(400, "Wilayah tidak dikenal");
                }
                for (String lower : REGION_FIELDS.subList(level + 1, REGION_FIELDS.size())) {
                    user.remove(lower);
                }
            } else if (!(address ? field.getKey().equals("alamat") : BIODATA_FIELDS.contains(field.getKey()))) {
                return refused(400, "Kolom tidak dikenal: " + field.getKey());
            }
            user.put(field.getKey(), field.getValue());
        }
        return done();
    }

    private static final String FILES = "/api/wl/berkas/";

    /**
     * Profile photos uploaded, by file name.
     */
    public final Map<String, byte[]> photos = new HashMap<>();

    /**
     * The ids of the books the user has read: the history in the data and the books opened since.
     */
    private Set<String> booksRead(JSONObject user) throws JSONException {
        Set<String> ids = new LinkedHashSet<>();
        JSONArray history = data.getJSONArray("dibaca");
        for (int i = 0; i < history.length(); i++) {
            if (history.getJSONObject(i).getString("id_user").equals(user.getString("id_user"))) {
                ids.add(history.getJSONObject(i).getString("id_konten"));
            }
        }
        for (JSONObject read : reads.values()) {
            if (read.getString("id_user").equals(user.getString("id_user")) && find("books", read.getString("id_konten")) != null) {
                ids.add(read.getString("id_konten"));
            }
        }
        return ids;
    }

    private JSONArray quotes(JSONObject user) throws JSONException {
        JSONArray all = data.getJSONArray("quotes");
        JSONArray quotes = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject quote = all.getJSONObject(i);
            if (quote.getString("id_user").equals(user.getString("id_user"))) {
                JSONObject book = find("books", quote.getString("id_konten"));
                quotes.put(listed(book).put("kutipan", quote.getString("kutipan")));
            }
        }
        return quotes;
    }

    /**
     * The user's own transactions: all (-1) or those of one status, a page at a time.
     */
    private JSONObject transactions(JSONObject user, Map<String, String> form) throws JSONException {
        JSONArray all = data.getJSONArray("transaksi");
        JSONArray mine = new JSONArray();
        String status = form.getOrDefault("status", "-1");
        for (int i = 0; i < all.length(); i++) {
            JSONObject transaction = all.getJSONObject(i);
            if (transaction.getString("id_user").equals(user.getString("id_user"))
                    && (status.equals("-1") || transaction.getString("sts").equals(status))) {
                mine.put(transaction);
            }
        }
        JSONObject page = page(mine, form);
        return page.put("show", page.getInt("total"));
    }

    private JSONObject profile(JSONObject user) throws JSONException {
        int donated = 0;
        JSONArray transactions = data.getJSONArray("transaksi");
        for (int i = 0; i < transactions.length(); i++) {
            JSONObject transaction = transactions.getJSONObject(i);
            if (transaction.getString("id_user").equals(user.getString("id_user")) && transaction.getString("sts").equals("2")) {
                donated += transaction.getInt("grand_total");
            }
        }
        JSONObject about = new JSONObject().put("nama", user.getString("nama")).put("gender", user.optString("gender", "L"))
                .put("no_telepon", user.optString("no_telepon", "")).put("url_foto", user.getString("url_foto"));
        return done().put("data", about).put("prodi", user.optString("prodi", "-")).put("books_read", booksRead(user).size())
                .put("books_quote", quotes(user).length()).put("total_donasi", donated);
    }

    /**
     * Keeps the photo part of a multipart upload as the user's photo, served among the files.
     */
    private JSONObject photo(JSONObject user, byte[] body, String type, String host) throws JSONException {
        byte[] photo = multipart(body, type).get("photo");
        if (photo == null) {
            return refused(400, "Foto tidak ada");
        }
        String name = "foto-" + user.getString("id_user") + "-" + (photos.size() + 1) + ".jpg";
        photos.put(name, photo);
        user.put("url_foto", "http://" + host + FILES + name);
        return done().put("url", user.getString("url_foto"));
    }

    private JSONObject bookRequest(JSONObject user, Map<String, String> form) throws JSONException {
        if (form.getOrDefault("judul", "").isBlank() || form.getOrDefault("penulis", "").isBlank()) {
            return refused(400, "Judul dan penulis wajib diisi");
        }
        JSONObject request = new JSONObject().put("id_user", user.getString("id_user"));
        for (String field : List.of("judul", "penulis", "penerbit", "tahun", "isbn")) {
            request.put(field, form.getOrDefault(field, ""));
        }
        data.getJSONArray("usulan").put(request);
        return done().put("msg", "Usulan buku terkirim, terima kasih");
    }

    private JSONObject saveDonor(JSONObject user, Map<String, String> form) throws JSONException {
        JSONObject donor = new JSONObject().put("nama_donatur", form.get("nama_donatur").trim())
                .put("keterangan", form.getOrDefault("keterangan", "").trim());
        user.put("profil_donasi", donor);
        return donor;
    }

    /**
     * The user's loan of the book, or null.
     */
    private JSONObject loanOf(JSONObject user, String bookId) throws JSONException {
        JSONArray loans = data.getJSONArray("loans");
        for (int i = 0; i < loans.length(); i++) {
            JSONObject loan = loans.getJSONObject(i);
            if (loan.getString("id_user").equals(user.getString("id_user")) && loan.getString("id_konten").equals(bookId)) {
                return loan;
            }
        }
        return null;
    }

    private static boolean has(String text, String keyword) {
        return text.toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT));
    }

    private static boolean holds(JSONObject book, String keyword, String... fields) {
        for (String field : fields) {
            if (has(book.optString(field), keyword)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The books whose title, author or publisher hold the keyword, with their free and total
     * copies.
     */
    private JSONObject search(Map<String, String> form) throws JSONException {
        JSONArray books = data.getJSONArray("books");
        JSONArray loans = data.getJSONArray("loans");
        JSONArray found = new JSONArray();
        for (int i = 0; i < books.length(); i++) {
            JSONObject book = books.getJSONObject(i);
            if (holds(book, form.getOrDefault("keyword", ""), "judul", "penulis", "penerbit")) {
                int out = 0;
                for (int j = 0; j < loans.length(); j++) {
                    out += loans.getJSONObject(j).getString("id_konten").equals(book.getString("id")) ? 1 : 0;
                }
                found.put(listed(book).put("penerbit", book.getString("penerbit")).put("stok", book.optInt("stok"))
                        .put("qty", book.optInt("stok") + out));
            }
        }
        return showing(page(found, form));
    }

    /**
     * The pages whose text holds the keyword, each with its book.
     */
    private JSONObject searchPages(Map<String, String> form) throws JSONException {
        JSONArray books = data.getJSONArray("books");
        JSONArray found = new JSONArray();
        for (int i = 0; i < books.length(); i++) {
            JSONObject book = books.getJSONObject(i);
            JSONArray pages = book.getJSONArray("halaman");
            for (int p = 0; p < pages.length(); p++) {
                if (has(pages.getString(p), form.getOrDefault("keyword", ""))) {
                    found.put(new JSONObject().put("id", book.getString("id")).put("judul", book.getString("judul"))
                            .put("halaman", String.valueOf(p + 1)).put("hal_idx", String.valueOf(p))
                            .put("hal_txt", pages.getString(p)).put("cover", book.getString("cover_file")));
                }
            }
        }
        return showing(page(found, form));
    }

    /**
     * A page in the search's terms: total_show for the page's rows, total_rows for all.
     */
    private static JSONObject showing(JSONObject page) throws JSONException {
        return page.put("total_show", page.getInt("total")).put("total_rows", page.getInt("count"));
    }

    /**
     * The user's borrowed books, with the addresses of their file and cover.
     */
    private JSONObject shelf(JSONObject user, Map<String, String> form, String host) throws JSONException {
        JSONArray loans = data.getJSONArray("loans");
        JSONArray books = new JSONArray();
        for (int i = 0; i < loans.length(); i++) {
            JSONObject loan = loans.getJSONObject(i);
            JSONObject book = find("books", loan.getString("id_konten"));
            if (loan.getString("id_user").equals(user.getString("id_user")) && book != null) {
                String files = "http://" + host + FILES + book.getString("id");
                books.put(new JSONObject().put("id", book.getString("id")).put("judul_buku", book.getString("judul"))
                        .put("nama_penulis", book.getString("penulis")).put("nama_penerbit", book.getString("penerbit"))
                        .put("cover", files + ".png").put("file_konten", files + ".txt"));
            }
        }
        JSONObject page = page(books, form);
        return page.put("show", page.getInt("total")).put("total", page.getInt("count"));
    }

    /**
     * Whether the user may read the book now: on a loan that has not ended, with the book's data.
     */
    private JSONObject checkLoan(JSONObject user, String bookId) throws JSONException {
        if (borrowed(user, bookId)) {
            return done().put("data", shown(find("books", bookId)));
        }
        return refused(410, loanOf(user, bookId) == null ? "Anda belum meminjam buku ini" : "Masa pinjam buku ini sudah berakhir");
    }

    /**
     * Ends the user's loan of the book: the copy goes back on the stock.
     */
    private JSONObject giveBack(JSONObject user, String bookId) throws JSONException {
        JSONObject loan = loanOf(user, bookId);
        if (loan == null) {
            return refused(404, "Buku ini tidak ada di rak Anda");
        }
        JSONArray loans = data.getJSONArray("loans");
        for (int i = 0; i < loans.length(); i++) {
            if (loans.getJSONObject(i) == loan) {
                loans.remove(i);
            }
        }
        JSONObject book = find("books", bookId);
        book.put("stok", book.getInt("stok") + 1);
        return done().put("msg", "Buku sudah dikembalikan");
    }

    /**
     * A borrowed book's file (its pages as text) for the user whose token comes with the request,
     * or a cover from the folder sampul beside the data.
     */
    private void sendFile(HttpExchange exchange, String name) throws IOException {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        JSONObject user = authorization == null ? null : sessions.get(authorization.replace("Bearer ", ""));
        try {
            String id = name.replaceAll("\\..*", "");
            Path cover = Path.of("stubs/server/standin/sampul", id + ".png");
            if (photos.containsKey(name)) {
                exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
                exchange.sendResponseHeaders(200, photos.get(name).length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(photos.get(name));
                }
            } else if (name.endsWith(".png") && Files.exists(cover)) {
                exchange.getResponseHeaders().set("Content-Type", "image/png");
                byte[] image = Files.readAllBytes(cover);
                exchange.sendResponseHeaders(200, image.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(image);
                }
            } else if (name.endsWith(".txt") && user != null && borrowed(user, id)) {
                JSONArray pages = find("books", id).getJSONArray("halaman");
                StringBuilder text = new StringBuilder();
                for (int i = 0; i < pages.length(); i++) {
                    text.append(pages.getString(i)).append("\n\n");
                }
                send(exchange, 200, "text/plain; charset=utf-8", text.toString());
            } else {
                send(exchange, 404, "text/plain", "Tidak ditemukan");
            }
        } catch (JSONException e) {
            send(exchange, 500, "text/plain", String.valueOf(e.getMessage()));
        }
    }

    private static final String PAY = "/api/wl/bayar/";

    private static String rupiah(int amount) {
        return String.format(new Locale("id"), "Rp %,d", amount);
    }

    private JSONArray cartOf(JSONObject user) throws JSONException {
        JSONArray rows = data.getJSONArray("keranjang");
        JSONArray mine = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).getString("id_user").equals(user.getString("id_user"))) {
                mine.put(rows.getJSONObject(i));
            }
        }
        return mine;
    }

    /**
     * The books in the user's donation cart, each at its price for the copies asked, and the sum.
     */
    private JSONObject cart(JSONObject user) throws JSONException {
        JSONArray rows = cartOf(user);
        JSONArray items = new JSONArray();
        int total = 0;
        for (int i = 0; i < rows.length(); i++) {
            JSONObject book = find("books", rows.getJSONObject(i).getString("id_konten"));
            int price = book.getInt("harga") * rows.getJSONObject(i).getInt("qty");
            total += price;
            items.put(new JSONObject().put("id_konten", book.getString("id")).put("judul", book.getString("judul"))
                    .put("penulis", book.getString("penulis")).put("penerbit", book.getString("penerbit"))
                    .put("harga", price).put("harga_desimal", rupiah(price)).put("img_file", book.getString("cover_file")));
        }
        return done().put("data", items).put("total", total).put("total_desimal", rupiah(total));
    }

    /**
     * Turns the cart (type 0) or a sum of points (type 1) into a transaction waiting for payment,
     * with a unique code added to the sum; the cart empties. The answer names the payment page.
     */
    private JSONObject order(JSONObject user, Map<String, String> form, String host) throws JSONException {
        if (!"MIDTRANS".equals(form.get("gateway"))) {
            return refused(400, "Metode pembayaran tidak tersedia");
        }
        boolean points = "1".equals(form.get("jenis"));
        JSONArray items = new JSONArray();
        int total = 0;
        if (points) {
            total = Integer.parseInt(form.getOrDefault("nominal", "0"));
            items.put(new JSONObject().put("judul", "Poin donasi").put("qty", 1).put("harga", total));
        } else {
            JSONArray rows = cartOf(user);
            for (int i = 0; i < rows.length(); i++) {
                JSONObject book = find("books", rows.getJSONObject(i).getString("id_konten"));
                int qty = rows.getJSONObject(i).getInt("qty");
                total += book.getInt("harga") * qty;
                items.put(new JSONObject().put("judul", book.getString("judul")).put("qty", qty).put("harga", book.getInt("harga")));
            }
        }
        if (total <= 0) {
            return refused(400, points ? "Nominal donasi belum diisi" : "Keranjang donasi masih kosong");
        }
        JSONArray transactions = data.getJSONArray("transaksi");
        int number = transactions.length() + 1;
        int code = 1 + (int) (Math.random() * 999);
        String token = UUID.randomUUID().toString();
        transactions.put(new JSONObject().put("id", "PO-" + number).put("id_user", user.getString("id_user")).put("sts", "0")
                .put("nomor_po", String.format("INV/%d/%04d", LocalDate.now().getYear(), number))
                .put("tgl_input", LocalDate.now().toString()).put("jenis", points ? "DONASI_POIN" : "DONASI_BELI")
                .put("total_harga", String.valueOf(total)).put("diskon_rupiah", "0").put("kode_unik", String.valueOf(code))
                .put("grand_total", String.valueOf(total + code)).put("items", items).put("token", token));
        if (!points) {
            JSONArray rows = data.getJSONArray("keranjang");
            for (int i = rows.length() - 1; i >= 0; i--) {
                if (rows.getJSONObject(i).getString("id_user").equals(user.getString("id_user"))) {
                    rows.remove(i);
                }
            }
        }
        return done().put("id_po", "PO-" + number).put("token", token).put("url", "http://" + host + PAY + token);
    }

    /**
     * The page of the payment gateway's stand-in: what the transaction asks to be paid.
     */
    private String paymentPage(String token) {
        try {
            JSONArray transactions = data.getJSONArray("transaksi");
            for (int i = 0; i < transactions.length(); i++) {
                JSONObject transaction = transactions.getJSONObject(i);
                if (token.equals(transaction.optString("token"))) {
                    return "<!DOCTYPE html><html><body><h1>" + transaction.getString("nomor_po") + "</h1><p>Bayar "
                            + rupiah(transaction.getInt("grand_total")) + "</p></body></html>";
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return "<!DOCTYPE html><html><body><p>Tagihan tidak ditemukan</p></body></html>";
    }

    private String donorName(JSONObject user) throws JSONException {
        JSONObject profile = user.optJSONObject("profil_donasi");
        return profile != null ? profile.getString("nama_donatur") : user.getString("nama");
    }

    /**
     * The paid donations of all users, newest first: total is how many, show this page's.
     */
    private JSONObject donations(Map<String, String> form) throws JSONException {
        JSONArray transactions = data.getJSONArray("transaksi");
        JSONArray paid = new JSONArray();
        for (int i = transactions.length() - 1; i >= 0; i--) {
            JSONObject transaction = transactions.getJSONObject(i);
            JSONObject user = null;
            JSONArray users = data.getJSONArray("users");
            for (int u = 0; u < users.length(); u++) {
                user = users.getJSONObject(u).getString("id_user").equals(transaction.getString("id_user")) ? users.getJSONObject(u) : user;
            }
            if (transaction.getString("sts").equals("2") && user != null) {
                int books = 0;
                for (int b = 0; b < transaction.getJSONArray("items").length(); b++) {
                    books += transaction.getJSONArray("items").getJSONObject(b).getInt("qty");
                }
                paid.put(new JSONObject().put("id_donatur", transaction.getString("id_user")).put("nama", donorName(user))
                        .put("keterangan", books + " buku · " + transaction.getString("tgl_input")));
            }
        }
        JSONObject page = page(paid, form);
        return page.put("show", page.getInt("total")).put("total", page.getInt("count"));
    }

    /**
     * A donor's public profile and the books their paid donations gave.
     */
    private JSONObject donor(String id) throws JSONException {
        JSONArray users = data.getJSONArray("users");
        for (int u = 0; u < users.length(); u++) {
            JSONObject user = users.getJSONObject(u);
            if (user.getString("id_user").equals(id)) {
                JSONArray books = new JSONArray();
                JSONArray transactions = data.getJSONArray("transaksi");
                for (int i = 0; i < transactions.length(); i++) {
                    JSONObject transaction = transactions.getJSONObject(i);
                    if (transaction.getString("id_user").equals(id) && transaction.getString("sts").equals("2")) {
                        JSONArray items = transaction.getJSONArray("items");
                        for (int b = 0; b < items.length(); b++) {
                            books.put(items.getJSONObject(b));
                        }
                    }
                }
                JSONObject profile = user.optJSONObject("profil_donasi");
                return done().put("data", new JSONObject().put("nama_donatur", donorName(user))
                        .put("keterangan", profile == null ? "" : profile.getString("keterangan")).put("buku", books));
            }
        }
        return refused(404, "Donatur tidak ditemukan");
    }

    private JSONObject report(JSONObject user, Map<String, String> form) throws JSONException {
        JSONObject report = new JSONObject().put("id_pelapor", user.getString("id_user"))
                .put("id_donatur", form.get("id_donatur")).put("laporan", form.get("laporan").trim());
        data.getJSONArray("laporan").put(report);
        return report;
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
            JSONObject book = find("books", loan.getString("id_konten"));
            // a loan of a book lends the parts it is made of too
            JSONArray parts = book == null ? null : book.optJSONArray("bagian");
            boolean lent = loan.getString("id_konten").equals(bookId);
            for (int j = 0; parts != null && j < parts.length(); j++) {
                lent |= parts.getString(j).equals(bookId);
            }
            if (lent && loan.getString("id_user").equals(user.getString("id_user")) && !expired(loan)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A loan whose end date (berakhir, where it has one) has passed.
     */
    private static boolean expired(JSONObject loan) {
        return loan.has("berakhir") && LocalDate.parse(loan.optString("berakhir")).isBefore(LocalDate.now());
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
                return session(user);
            }
        }
        return refused(400, "Username atau password salah");
    }

    /**
     * A new session for the user: the user's data and its token.
     */
    private JSONObject session(JSONObject user) throws JSONException {
        String token = UUID.randomUUID().toString();
        sessions.put(token, user);
        JSONObject session = new JSONObject(user.toString()).put("token", token);
        session.remove("password");
        return done().put("data", session);
    }

    private JSONObject findUser(String username) throws JSONException {
        JSONArray users = data.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            if (users.getJSONObject(i).getString("username").equalsIgnoreCase(username)) {
                return users.getJSONObject(i);
            }
        }
        return null;
    }

    private JSONObject newUser(String username, String name) throws JSONException {
        JSONArray users = data.getJSONArray("users");
        int id = 0;
        for (int i = 0; i < users.length(); i++) {
            id = Math.max(id, users.getJSONObject(i).getInt("id_user"));
        }
        JSONObject user = new JSONObject().put("id_user", String.valueOf(id + 1)).put("username", username).put("nama", name)
                .put("level", "member").put("tgl_berakhir", LocalDate.now().plusYears(1).toString()).put("url_foto", "-");
        users.put(user);
        return user;
    }

    /**
     * A Google account signs in as the member with its email, who is made on the first visit.
     */
    private JSONObject googleLogin(Map<String, String> form) throws JSONException {
        String email = form.getOrDefault("email", "");
        if (!email.contains("@")) {
            return refused(400, "Akun Google tidak dikenali");
        }
        JSONObject user = findUser(email);
        return session(user != null ? user : newUser(email, form.getOrDefault("nama", email)));
    }

    /**
     * A new member: a name, a free email as username, a password of six or more characters and one
     * of the identity types; the photo, where sent, becomes the member's photo.
     */
    private JSONObject signUp(Map<String, byte[]> parts, String host) throws JSONException {
        Map<String, String> form = new HashMap<>();
        parts.forEach((key, value) -> form.put(key, new String(value, StandardCharsets.UTF_8)));
        String email = form.getOrDefault("username", "").trim();
        if (form.getOrDefault("nama", "").isBlank() || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")
                || form.getOrDefault("password", "").length() < 6 || find("identitas", form.getOrDefault("id_identitas", "")) == null) {
            return refused(400, "Data pendaftaran belum lengkap");
        }
        if (findUser(email) != null) {
            return refused(409, "Email ini sudah terdaftar");
        }
        JSONObject user = newUser(email, form.get("nama").trim()).put("password", form.get("password"))
                .put("id_identitas", form.get("id_identitas"));
        if (parts.containsKey("photo")) {
            String name = "foto-" + user.getString("id_user") + "-" + (photos.size() + 1) + ".jpg";
            photos.put(name, parts.get("photo"));
            user.put("url_foto", "http://" + host + FILES + name);
        }
        return done().put("msg", "Pendaftaran berhasil, silakan masuk");
    }

    /**
     * The parts of a multipart form (or of a plain form) by name.
     */
    private static Map<String, byte[]> multipart(byte[] body, String type) {
        Map<String, byte[]> parts = new HashMap<>();
        int mark = type == null ? -1 : type.indexOf("boundary=");
        if (mark < 0) {
            form(new String(body, StandardCharsets.UTF_8)).forEach((key, value) -> parts.put(key, value.getBytes(StandardCharsets.UTF_8)));
            return parts;
        }
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = "--" + type.substring(mark + "boundary=".length());
        for (String part : text.split(Pattern.quote(boundary))) {
            int name = part.indexOf("name=\"");
            int start = part.indexOf("\r\n\r\n");
            if (name >= 0 && start > name) {
                String key = part.substring(name + 6, part.indexOf('"', name + 6));
                String value = part.substring(start + 4, part.length() - 2);
                parts.put(key, value.getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        return parts;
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
