/*
 * Handles the book-detail reply requested from a search result. On code 200 it adds the target
 * page and the adapter's keyword to the returned data object and opens ContentReader in read mode
 * with that object as a JSON string. Any other code is shown as a toast, and an API error sends
 * the logout broadcast. The page is fixed in the constructor, so each request needs its own
 * instance.
 */
package app.account;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.content.Intent;
import android.widget.Toast;

import id.weldelin.kbk708660a.main.ContentReader;

import org.json.JSONObject;

import util.AppLogger;
import download.ApiCallback;

public final class DetailResponseCallback implements ApiCallback {
    public final SearchWordAdapter adapter;
    public final int page;

    public DetailResponseCallback(SearchWordAdapter adapter, int page) {
        this.adapter = adapter;
        this.page = page;
    }

    @Override
    public final void onResponse(JSONObject response) {
        try {
            int code = response.getInt("code");
            SearchWordAdapter adapter = this.adapter;

            try {
                if (code == 200) {
                    JSONObject data = response.getJSONObject("data");
                    // page_goto and keyword go into the server's data object so the reader gets
                    // everything in one serialized extra; keyword is read when the reply arrives,
                    // so a keyword changed after the request is the one sent.
                    data.put("page_goto", this.page);
                    data.put("keyword", adapter.keyword);

                    String dataStringified = data.toString();
                    Intent intent = new Intent(adapter.context, ContentReader.class);
                    intent.putExtra("read_mode", true);
                    intent.putExtra("data", dataStringified);

                    adapter.context.startActivity(intent);
                } else {
                    // getString turns a numeric code into text, so a reply with code 404 shows
                    // "404".
                    Toast.makeText(adapter.context, response.getString("code"), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                AppLogger.logException(e, "[APP]");
            }

        } catch (Exception e) {
            // Reached when the reply has no integer "code"; failures after that, such as a missing
            // "data" object, are logged by the inner catch instead.
            AppLogger.logException(e, "[APP]");
        }
    }

    @Override
    public final void onError(JSONObject response) {
        AppLogger.sendBroadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(this.adapter.context));
    }
}
