/*
 * Shows the review dialog already held by the DetailBook screen, which must be set before the
 * first tap.
 */
package app.callbacks;

import android.view.View;

import id.weldelin.kbk708660a.main.DetailBook;

/**
 * Opens the sheet to write a review.
 */
public final class CreateReviewClickListener implements View.OnClickListener {

    public final DetailBook detailBook;

    public CreateReviewClickListener(DetailBook detailBook) {
        this.detailBook = detailBook;
    }

    @Override
    public void onClick(View view) {
        detailBook.reviewDialog.show();
    }
}
