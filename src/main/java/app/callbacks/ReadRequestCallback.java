package app.callbacks;

import id.weldelin.kbk708660a.main.LocalReader;

import org.json.JSONException;
import org.json.JSONObject;

import download.ApiCallback;
import util.AppLogger;

/**
 * The reply to a local content read request: opens the content's pages at the address the
 * library gives, keeps the read session (readId) and starts its timers; a refusal shows the
 * server's word.
 */
public final class ReadRequestCallback implements ApiCallback {

    /**
     * How long one reading of local content lasts.
     */
    public static final long SESSION_MILLIS = 30 * 60_000;

    public final LocalReader reader;
    public final String bookId;

    public ReadRequestCallback(LocalReader reader, String bookId) {
        this.reader = reader;
        this.bookId = bookId;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            if (response.getInt("code") != 200) {
                reader.showError(response.getString("msg"));
                return;
            }
            JSONObject data = response.getJSONObject("data");
            // Set only on success, so a refused request leaves the reader's earlier bookId.
            reader.bookId = bookId;
            reader.readId = data.getString("id_baca");
            reader.webView.loadUrl(data.getString("url"));
            reader.pageTimer = new ReaderPageTimer(reader);
            // The ReadingTimer itself is not kept here; only the pageTimer it is given is.
            new ReadingTimer(reader.pageTimer);
            // Counts down 30 × 60,000 = 1,800,000 ms, ticking every 1000 ms.
            reader.countdownTimer = new LocalReaderTimer(reader, SESSION_MILLIS, 1000);
            reader.countdownTimer.start();
        } catch (JSONException e) {
            AppLogger.logException(e, "[APP]");
        }
    }

    @Override
    public void onError(JSONObject response) {
        reader.showError(response.optString("msg"));
    }
}
