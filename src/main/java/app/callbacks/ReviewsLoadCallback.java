package app.callbacks;

import android.view.View;

import download.ApiCallback;
import download.ApiClient;
import id.weldelin.kbk708660a.main.DetailBook;

import org.json.JSONObject;

import util.AppLogger;

/**
 * A page of reviews: adds them to those shown, offers the rest while there is more, then asks
 * whether the user has reviewed the book.
 */
public final class ReviewsLoadCallback implements ApiCallback {

    public final DetailBook detailBook;

    public ReviewsLoadCallback(DetailBook detailBook) {
        this.detailBook = detailBook;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            if (response.getInt("code") == 200) {
                // Appends to the rows already shown, so each page adds to the list rather than
                // replacing it.
                ApiClient.appendJsonArray(detailBook.reviewItemArray, response.getJSONArray("data"));
                detailBook.reviewAdapter.notifyDataSetChanged();
                int shown = detailBook.reviewItemArray.size();
                detailBook.reviewContainer.setVisibility(shown > 0 ? View.VISIBLE : View.GONE);
                // More is offered while fewer rows are shown than the server's total, e.g. 4 shown
                // of 7.
                detailBook.seeAllReviewCaption.setVisibility(shown < response.getInt("total") ? View.VISIBLE : View.GONE);
            }
            // Runs for any code, but is skipped if reading the reply throws first.
            DetailBook.checkReviewStatus(detailBook);
        } catch (Exception e) {
            AppLogger.logException(e, "[APP]");
        }
    }

    @Override
    public void onError(JSONObject response) {
    }
}
