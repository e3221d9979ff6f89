/*
 * Fills the donor detail screen from the reply: the name, the note and one line per donated book.
 * A non-200 code shows the server's message as a toast and leaves the fields unset. A failed
 * request broadcasts BROADCAST_LOGOUT.
 */
package app.callbacks;

import android.view.View;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import download.ApiCallback;
import id.weldelin.kbk708660a.main.DetailUserDonation;

import org.json.JSONArray;
import org.json.JSONObject;

import util.AppLogger;

/**
 * A donor's profile: the name shown, their words and the books they gave.
 */
public final class DonorDetailCallback implements ApiCallback {

    public final DetailUserDonation activity;

    public DonorDetailCallback(DetailUserDonation activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        activity.progressLayout.setVisibility(View.GONE);
        try {
            if (response.getInt("code") != 200) {
                Toast.makeText(activity, response.getString("msg"), Toast.LENGTH_SHORT).show();
                return;
            }
            JSONObject data = response.getJSONObject("data");
            activity.nameText.setText(data.getString("nama_donatur"));
            activity.noteText.setText(data.getString("keterangan"));
            StringBuilder books = new StringBuilder();
            JSONArray given = data.getJSONArray("buku");
            for (int i = 0; i < given.length(); i++) {
                // Each book becomes a line of qty, a multiplication sign and the title; for
                // example, qty 2 and title Atlas give "2 × Atlas".
                books.append(given.getJSONObject(i).getInt("qty")).append(" × ").append(given.getJSONObject(i).getString("judul")).append('\n');
            }
            // trim drops the newline after the last line; an empty buku array leaves the text
            // empty.
            activity.booksText.setText(books.toString().trim());
        } catch (Exception e) {
            AppLogger.logException(e, "[APP]");
        }
    }

    @Override
    public void onError(JSONObject response) {
        AppLogger.sendBroadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(activity));
    }
}
