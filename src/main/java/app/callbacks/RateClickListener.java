/*
 * One object is both the button's listener and the request's callback, so the reply comes back
 * here and updates the same DetailBook.
 */
package app.callbacks;

import android.view.View;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import download.ApiCallback;
import id.weldelin.kbk708660a.main.DetailBook;

import okhttp3.FormBody;

import org.json.JSONObject;

import util.AppLogger;

/**
 * Rate: the first tap shows the rating bar, the next sends its stars (beriRating) and shows the
 * book's new rating.
 */
public final class RateClickListener implements View.OnClickListener, ApiCallback {

    public final DetailBook detailBook;

    public RateClickListener(DetailBook detailBook) {
        this.detailBook = detailBook;
    }

    @Override
    public void onClick(View view) {
        // Any state other than VISIBLE, hidden or gone, counts as closed, so that tap only opens
        // the bar and sends nothing.
        if (detailBook.ratingContainer.getVisibility() != View.VISIBLE) {
            detailBook.ratingContainer.setVisibility(View.VISIBLE);
            return;
        }
        // Math.round turns the bar's float stars into a whole number: 3.5 becomes 4 and 2.4
        // becomes 2.
        FormBody body = new FormBody.Builder()
                .add("id_konten", detailBook.bookId)
                .add("rating", String.valueOf(Math.round(detailBook.ratingBar.getRating())))
                .build();
        detailBook.apiHelper.post("https://bookshelf.example/api/wl/beriRating", body, this, null);
    }

    @Override
    public void onResponse(JSONObject response) {
        if (response.optInt("code") == 200) {
            detailBook.rateView.setText(response.optString("rating"));
            detailBook.ratingContainer.setVisibility(View.GONE);
        } else {
            Toast.makeText(detailBook, response.optString("msg"), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(JSONObject response) {
        // An error reply is treated as a lost session, so the logout broadcast is sent in place of
        // a message.
        AppLogger.sendBroadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(detailBook));
    }
}
