package download;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.squareup.picasso.Picasso;

import id.weldelin.kbk708660a.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's one way to its web API: sends requests with the session token and hands the JSON
 * reply back on the main thread. It also keeps the session and settings (prefs), the local
 * database (the borrowed books and the reader's highlights), the image loader and data the
 * screens share.
 */
public final class ApiClient extends SQLiteOpenHelper {

    /**
     * Java system property with a base URL, such as http://127.0.0.1:8080, that replaces scheme,
     * host and port of every request; unset, the URLs go out as written.
     */
    public static final String BASE_URL_PROPERTY = "kbk.api.base";
    /**
     * The keys resetLocalData removes. setUserCredential stores whatever keys the map has, so a
     * session key missing from this list survives logout.
     */
    private static final String[] SESSION_KEYS = {"nama", "token", "id_user", "username", "level", "url_foto", "PROFILE_COMPLETE"};

    private static ApiClient instance;

    public final Context context;
    public final SharedPreferences prefs;
    public final OkHttpClient client = new OkHttpClient();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Picasso picasso;
    /**
     * The home menu of departments and their categories, as the initial data gave it.
     */
    public JSONObject menu;
    /**
     * This build serves donations (the donation tab) and transactions (the profile's row).
     */
    public boolean donationEnabled = true;
    public boolean transactionEnabled = true;

    public ApiClient(Context context) {
        // onUpgrade does nothing, so raising this version alone leaves the existing tables as they
        // are.
        super(context, "library.db", null, 1);
        this.context = context;
        this.prefs = context.getSharedPreferences("library", Context.MODE_PRIVATE);
        this.picasso = new Picasso.Builder(context).build();
        // This build offers Google sign-in from the first start.
        if (!prefs.contains("GOOGLE_SIGN_IN")) {
            prefs.edit().putBoolean("GOOGLE_SIGN_IN", true).apply();
        }
    }

    /**
     * One client per application.
     */
    public static synchronized ApiClient getInstance(Context context) {
        // The application context is kept, so no activity is held by the singleton. The client is
        // rebuilt if that context changes.
        Context application = context.getApplicationContext();
        if (instance == null || instance.context != application) {
            instance = new ApiClient(application);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The highlight key (id_user, id_konten) allows one row per user and book. saveHighlights
        // relies on it to replace the older row.
        db.execSQL("CREATE TABLE borrow (id TEXT PRIMARY KEY, judul_buku TEXT, nama_penulis TEXT, nama_penerbit TEXT, cover TEXT)");
        db.execSQL("CREATE TABLE highlight (id_user TEXT, id_konten TEXT, data TEXT, PRIMARY KEY (id_user, id_konten))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void post(String url, RequestBody body, ApiCallback callback, AlertDialog dialog) {
        send(new Request.Builder().url(resolve(url)).post(body), callback, dialog);
    }

    public void get(String url, ApiCallback callback, AlertDialog dialog) {
        send(new Request.Builder().url(resolve(url)).get(), callback, dialog);
    }

    private void send(Request.Builder request, ApiCallback callback, AlertDialog dialog) {
        // With no session the header is "Bearer -".
        request.header("Authorization", "Bearer " + getKeyToken());
        client.newCall(request.build()).enqueue(new ApiRequest(this, callback, dialog));
    }

    /**
     * Fetches a file (a book's or a cover) with the session token; the callback gets the raw reply
     * on OkHttp's thread.
     */
    public void download(String url, Callback callback) {
        // This bypasses ApiRequest, so the callback runs on OkHttp's thread and gets no 401
        // handling.
        client.newCall(new Request.Builder().url(resolve(url)).header("Authorization", "Bearer " + getKeyToken()).build())
                .enqueue(callback);
    }

    /**
     * The URL as written, or on the host that the base URL setting names.
     */
    private static HttpUrl resolve(String url) {
        // HttpUrl.get throws IllegalArgumentException on a malformed URL; the same holds for the
        // base.
        HttpUrl written = HttpUrl.get(url);
        String base = System.getProperty(BASE_URL_PROPERTY);
        if (base == null || base.isEmpty()) {
            return written;
        }
        HttpUrl target = HttpUrl.get(base);
        return written.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
    }

    public Picasso getPicasso() {
        return picasso;
    }

    /**
     * Appends each object of the array to the list as a map of its fields, every value as text.
     */
    public static void appendJsonArray(ArrayList list, JSONArray array) throws JSONException {
        // An element that is not an object throws, and the rows appended before it stay in the
        // list.
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            HashMap<String, String> row = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                row.put(key, object.getString(key));
            }
            list.add(row);
        }
    }

    /**
     * Appends the objects of the array to the list as they are.
     */
    public void populateItems(ArrayList<Object> items, JSONArray array) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            items.add(array.getJSONObject(i));
        }
    }

    /**
     * Stores the signed-in user: nama, token, id_user, username, level and url_foto.
     */
    public void setUserCredential(HashMap<String, String> user) {
        SharedPreferences.Editor editor = prefs.edit();
        // Each entry is stored under its own key. Only keys listed in SESSION_KEYS are removed by
        // resetLocalData.
        for (Map.Entry<String, String> entry : user.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.apply();
    }

    /**
     * Forgets the session; the settings stay.
     */
    public void resetLocalData() {
        // Settings such as GOOGLE_SIGN_IN, CLIENT_ID and the logos are not in SESSION_KEYS and
        // stay.
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : SESSION_KEYS) {
            editor.remove(key);
        }
        editor.apply();
    }

    /**
     * The session token, or "-" when there is no session.
     */
    public String getKeyToken() {
        // "-" stands for no session and is also the value sent in the Authorization header.
        return prefs.getString("token", "-");
    }

    public void setNewToken(String token) {
        prefs.edit().putString("token", token).apply();
    }

    public String getUID() {
        return prefs.getString("id_user", "-");
    }

    public String getUsername() {
        return prefs.getString("username", "-");
    }

    /**
     * The student number, which members of a university client sign in with.
     */
    public String getNIM() {
        return getUsername();
    }

    public void setName(String name) {
        prefs.edit().putString("nama", name).apply();
    }

    public String getProfileImageUrl() {
        return prefs.getString("url_foto", "-");
    }

    public void setProfileImageUrl(String url) {
        prefs.edit().putString("url_foto", url).apply();
    }

    public void setProfileComplete(boolean complete) {
        prefs.edit().putBoolean("PROFILE_COMPLETE", complete).apply();
    }

    /**
     * Switches Google sign-in on or off: the Login button, and the Google sign-out on logout.
     */
    public void setGoogleSignIn(boolean google) {
        prefs.edit().putBoolean("GOOGLE_SIGN_IN", google).apply();
    }

    /**
     * Returns to this build's own library client after a partner's (sub main) screens.
     */
    public void setDefaultClient() {
        // Removing CLIENT_ID, rather than writing a value, leaves readers of it to their own
        // default.
        prefs.edit().remove("CLIENT_ID").apply();
    }

    public void setSubMainAccess(boolean access) {
        prefs.edit().putBoolean("SUB_MAIN_ACCESS", access).apply();
    }

    /**
     * The logo URLs of the client: "head" for the main screen, "splash" for the start and login
     * screens; "-" where there is none.
     */
    public JSONObject getLogos() throws JSONException {
        return new JSONObject()
                .put("head", prefs.getString("LOGO_HEAD", "-"))
                .put("splash", prefs.getString("LOGO_SPLASH", "-"));
    }

    public String getLoginUsernameLabel() {
        return prefs.getString("LOGIN_USERNAME_LABEL", context.getString(R.string.login_username_label));
    }

    public Boolean getKontenLokalAllowScreenshoot() {
        // Screenshots of local content are off unless the setting is stored as true.
        return prefs.getBoolean("KONTEN_LOKAL_ALLOW_SCREENSHOOT", false);
    }

    /**
     * The highlights the reader saved for this user and book, or "-" when there are none.
     */
    public String getHighlights(String idUser, String bookId) {
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT data FROM highlight WHERE id_user = ? AND id_konten = ?", new String[]{idUser, bookId});
        try {
            // The primary key allows at most one row, so only the first row is read. The cursor is
            // closed even if reading throws.
            return cursor.moveToFirst() ? cursor.getString(0) : "-";
        } finally {
            cursor.close();
        }
    }

    /**
     * Keeps the reader's highlights of this book for this user, in place of the ones kept before.
     */
    public void saveHighlights(String idUser, String bookId, String data) {
        ContentValues values = new ContentValues();
        values.put("id_user", idUser);
        values.put("id_konten", bookId);
        values.put("data", data);
        // A row with the same user and book replaces the older one instead of failing.
        getWritableDatabase().insertWithOnConflict("highlight", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Keeps the borrowed books of the shelf reply, in place of the ones kept before.
     */
    public void cacheBooks(ArrayList<HashMap<String, String>> books) {
        SQLiteDatabase db = getWritableDatabase();
        // The delete and the inserts commit together. If any step throws, the previously cached
        // books stay.
        db.beginTransaction();
        try {
            db.delete("borrow", null, null);
            for (HashMap<String, String> book : books) {
                ContentValues values = new ContentValues();
                for (String column : new String[]{"id", "judul_buku", "nama_penulis", "nama_penerbit", "cover"}) {
                    // A column missing from the map is stored as null.
                    values.put(column, book.get(column));
                }
                // Duplicate ids in the reply leave the last one.
                db.insertWithOnConflict("borrow", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The file the camera writes the profile photo to; the same file each time, so the camera's
     * result finds it.
     */
    public File createImageFile() {
        File folder = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when shared storage is unavailable; internal storage is
        // used instead.
        if (folder == null) {
            folder = context.getFilesDir();
        }
        // The result is ignored: an existing folder is fine.
        folder.mkdirs();
        return new File(folder, "profile_photo.jpg");
    }
}
