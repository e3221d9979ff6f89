package app.callbacks;

import id.weldelin.kbk708660a.main.ContentReader;

import org.json.JSONException;
import org.json.JSONObject;

import download.ApiCallback;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import util.AppLogger;

/**
 * The reply to requestBaca: keeps the read session (borrowId), shows the book's pages on the
 * reader page and starts the page reports; a refusal shows the server's word.
 */
public final class ReadBookCallback implements ApiCallback {

    /**
     * The reader page of the app's assets, on the domain that ContentReader's asset loader serves.
     */
    public static final String READER_PAGE = "https://bookshelf.example/assets/reader.html";

    public final ContentReader reader;

    public ReadBookCallback(ContentReader reader) {
        this.reader = reader;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            // These are strict getters: a missing code, msg or data throws and is only logged, and
            // nothing is shown.
            if (response.getInt("code") != 200) {
                reader.showError(response.getString("msg"));
                return;
            }
            JSONObject data = response.getJSONObject("data");
            // Kept before the timer starts, because PageTimer reports under this id.
            reader.borrowId = data.getString("id_baca");
            showPages(reader, data);
            // Task and timer are both kept on the reader.
            reader.readTimerTask = new PageTimer(reader);
            reader.readTimer = new ReadingTimer(reader.readTimerTask);
            // one more book read: the profile's count follows
            AppLogger.sendBroadcast("BROADCAST_TOTAL_READ", LocalBroadcastManager.getInstance(reader));
        } catch (JSONException e) {
            AppLogger.logException(e, "[APP]");
        }
    }

    @Override
    public void onError(JSONObject response) {
        reader.showError(response.optString("msg"));
    }

    /**
     * Loads the reader page, whose script reads the book (its data, the pages of the reply, the
     * user and the page to start at) through the bridge.
     */
    public static void showPages(ContentReader reader, JSONObject data) throws JSONException {
        // Works on a copy of bookData, so adding the pages, user and start page leaves the
        // reader's own data untouched.
        JSONObject book = new JSONObject(reader.bookData.toString())
                .put("halaman", data.getJSONArray("halaman"))
                .put("id_user", reader.userId)
                .put("page_index", reader.pageIndex);
        // Added before loadUrl, so the bridge is present when the reader page loads. The page's
        // script sees it as "Android".
        reader.webView.addJavascriptInterface(new ReaderJsBridge(reader, READER_PAGE, book, reader.bridgeTarget), "Android");
        reader.webView.loadUrl(READER_PAGE);
    }
}
