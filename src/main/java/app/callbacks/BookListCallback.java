/*
 * Fills a BookListActivity from the list reply. The progress view hides first for every reply.
 * Code 200 appends the data array to the screen's items and shows the content; any other code
 * shows msg in the error layout.
 */
package app.callbacks;

import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import download.ApiCallback;
import download.ApiClient;
import id.weldelin.kbk708660a.main.BookListActivity;

import org.json.JSONObject;

import util.AppLogger;

/**
 * The books of a section or a partner: shown in the screen's list, or the server's word in its
 * place.
 */
public final class BookListCallback implements ApiCallback {

    public final BookListActivity screen;

    public BookListCallback(BookListActivity screen) {
        this.screen = screen;
    }

    @Override
    public void onResponse(JSONObject response) {
        screen.progressLayout.setVisibility(View.GONE);
        try {
            // getInt, getJSONArray and getString throw on a missing or mistyped key. The catch
            // only logs, leaving the content and error layouts as they were.
            if (response.getInt("code") == 200) {
                ApiClient.appendJsonArray(screen.items, response.getJSONArray("data"));
                screen.adapter.notifyDataSetChanged();
                screen.contentLayout.setVisibility(View.VISIBLE);
            } else {
                screen.errorMessage.setText(response.getString("msg"));
                screen.errorLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            AppLogger.logException(e, "[APP]");
        }
    }

    @Override
    public void onError(JSONObject response) {
        AppLogger.sendBroadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(screen));
    }
}
