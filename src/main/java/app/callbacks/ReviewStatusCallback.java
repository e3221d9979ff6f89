package app.callbacks;

import android.view.View;

import download.ApiCallback;
import id.weldelin.kbk708660a.main.DetailBook;

import org.json.JSONObject;

/**
 * Offers to write a review only to a user who has not reviewed the book yet.
 */
public final class ReviewStatusCallback implements ApiCallback {

    public final DetailBook detailBook;

    public ReviewStatusCallback(DetailBook detailBook) {
        this.detailBook = detailBook;
    }

    @Override
    public void onResponse(JSONObject response) {
        // Hidden only when code is 200 and "ada" is true; any other reply, a missing key included,
        // shows the button.
        boolean reviewed = response.optInt("code") == 200 && response.optBoolean("ada");
        detailBook.createReviewButton.setVisibility(reviewed ? View.GONE : View.VISIBLE);
    }

    /**
     * On error the button keeps its current visibility.
     */
    @Override
    public void onError(JSONObject response) {
    }
}
