/*
 * Receives the reply to a saved profile field on DetailBook. Code 200 calls the screen's
 * borrowClick handler with its borrow button, as if the user tapped Borrow again.
 */
package app.callbacks;

import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import download.ApiCallback;
import id.weldelin.kbk708660a.main.DetailBook;

import org.json.JSONObject;

import util.AppLogger;

/**
 * A profile field is saved: the borrow that needed it goes on. A refusal shows the server's word.
 */
public final class BiodataUpdateResponseHandler implements ApiCallback {

    public final DetailBook detailBook;

    public BiodataUpdateResponseHandler(DetailBook detailBook) {
        this.detailBook = detailBook;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (response.optInt("code") == 200) {
            detailBook.borrowClick.onClick(detailBook.borrowButton);
        } else {
            // Only refusals toast here; a success leaves the messaging to the repeated borrow.
            Toast.makeText(detailBook, response.optString("msg"), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(JSONObject response) {
        // Errors end in a BROADCAST_LOGOUT broadcast, as in the other callbacks here.
        AppLogger.sendBroadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(detailBook));
    }
}
