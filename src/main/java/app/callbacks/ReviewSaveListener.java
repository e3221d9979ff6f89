/*
 * One object is both the save button's listener and the post's callback, so the reply returns to
 * onResponse with the same field and DetailBook. Any code other than 200 shows the server's msg as
 * a toast.
 */
package app.callbacks;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import download.ApiCallback;
import id.weldelin.kbk708660a.R;
import id.weldelin.kbk708660a.main.DetailBook;

import okhttp3.FormBody;

import org.json.JSONObject;

import util.AppLogger;

/**
 * Saves the review typed in the sheet (simpanUlasan); an empty one is not sent. Saved: the sheet
 * closes and the reviews load again.
 */
public final class ReviewSaveListener implements View.OnClickListener, ApiCallback {

    public final DetailBook detailBook;
    public final EditText reviewText;

    public ReviewSaveListener(DetailBook detailBook, EditText reviewText) {
        this.detailBook = detailBook;
        this.reviewText = reviewText;
    }

    @Override
    public void onClick(View view) {
        // Trimming first means text of only spaces counts as empty: "   " gives "" and is refused
        // with an error on the field.
        String review = reviewText.getText().toString().trim();
        if (review.isEmpty()) {
            reviewText.setError(detailBook.getString(R.string.review_empty));
            return;
        }
        FormBody body = new FormBody.Builder().add("id_konten", detailBook.bookId).add("ulasan", review).build();
        detailBook.apiHelper.post("https://bookshelf.example/api/wl/simpanUlasan", body, this, null);
    }

    @Override
    public void onResponse(JSONObject response) {
        // optInt gives 0 when code is missing, so such a reply goes to the toast branch.
        if (response.optInt("code") == 200) {
            reviewText.setText("");
            detailBook.reviewDialog.dismiss();
            DetailBook.loadReviews(detailBook);
        } else {
            Toast.makeText(detailBook, response.optString("msg"), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(JSONObject response) {
        AppLogger.sendBroadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(detailBook));
    }
}
