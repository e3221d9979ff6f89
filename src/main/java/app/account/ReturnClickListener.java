/*
 * One object per shelf row serves as both the return button's click handler and the callback for
 * the request it posts, so the reply still knows which row position it belongs to. The click reads
 * the book's id from the adapter's list at that position. A reply with code 200 hands the position
 * to the adapter's listener and broadcasts BROADCAST_RETURN_BOOK.
 */
package app.account;

import android.view.View;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import download.ApiCallback;

import java.util.HashMap;

import okhttp3.FormBody;

import org.json.JSONObject;

import util.AppLogger;

/**
 * The return button of a shelf row: gives the book back (kembalikanBuku); returned, it leaves the
 * shelf.
 */
public final class ReturnClickListener implements View.OnClickListener, ApiCallback {

    public final BookshelfAdapter adapter;
    public final int position;

    public ReturnClickListener(BookshelfAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        HashMap book = (HashMap) adapter.books.get(position);
        FormBody body = new FormBody.Builder().add("id_konten", (String) book.get("id")).build();
        adapter.apiClient.post("https://library.example/api/wl/kembalikanBuku", body, this, null);
    }

    @Override
    public void onResponse(JSONObject response) {
        // The toast comes before the code check, so a refusal still shows the server's msg.
        Toast.makeText(adapter.context, response.optString("msg"), Toast.LENGTH_SHORT).show();
        if (response.optInt("code") == 200) {
            adapter.listener.onReturned(position);
            AppLogger.sendBroadcast("BROADCAST_RETURN_BOOK", LocalBroadcastManager.getInstance(adapter.context));
        }
    }

    @Override
    public void onError(JSONObject response) {
        // An error reply ends in a BROADCAST_LOGOUT broadcast rather than a message.
        AppLogger.sendBroadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(adapter.context));
    }
}
