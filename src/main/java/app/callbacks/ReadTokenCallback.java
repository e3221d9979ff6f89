package app.callbacks;

import id.weldelin.kbk708660a.main.ContentReader;

import org.json.JSONException;
import org.json.JSONObject;

import download.ApiCallback;
import util.AppLogger;

/**
 * The reply to requestReadToken (download/copy mode): shows the book's pages on the reader page;
 * a refusal shows the server's word.
 */
public final class ReadTokenCallback implements ApiCallback {

    public final ContentReader reader;

    public ReadTokenCallback(ContentReader reader) {
        this.reader = reader;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            if (response.getInt("code") != 200) {
                reader.showError(response.getString("msg"));
                return;
            }
            // Sets up the pages as a read request does, but keeps no borrowId and starts no
            // PageTimer, so no read status is reported.
            ReadBookCallback.showPages(reader, response.getJSONObject("data"));
        } catch (JSONException e) {
            AppLogger.logException(e, "[APP]");
        }
    }

    @Override
    public void onError(JSONObject response) {
        reader.showError(response.optString("msg"));
    }
}
