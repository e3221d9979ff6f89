/*
 * Asks ulasanBukuData for the next page and hands the reply to a new ReviewsLoadCallback, which
 * appends it.
 */
package app.callbacks;

import android.view.View;

import id.weldelin.kbk708660a.main.DetailBook;

import okhttp3.FormBody;

/**
 * Loads the next page of reviews under the ones shown.
 */
public final class SeeAllReviewsClickListener implements View.OnClickListener {

    public static final int PAGE_SIZE = 2;

    public final DetailBook detailBook;

    public SeeAllReviewsClickListener(DetailBook detailBook) {
        this.detailBook = detailBook;
    }

    @Override
    public void onClick(View view) {
        // The page number comes from the reviews already shown, by integer division: with 4 shown
        // and PAGE_SIZE 2 it asks for page 3, and with 3 shown it asks for page 2.
        FormBody body = new FormBody.Builder()
                .add("id_konten", detailBook.bookId)
                .add("page", String.valueOf(detailBook.reviewItemArray.size() / PAGE_SIZE + 1))
                .add("limit", String.valueOf(PAGE_SIZE))
                .build();
        detailBook.apiHelper.post("https://bookshelf.example/api/wl/ulasanBukuData", body, new ReviewsLoadCallback(detailBook), null);
    }
}
