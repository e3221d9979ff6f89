/*
 * Holds the sheet's text field along with DetailBook, so closing can clear the field and dismiss
 * reviewDialog.
 */
package app.callbacks;

import android.view.View;
import android.widget.EditText;

import id.weldelin.kbk708660a.main.DetailBook;

/**
 * Closes the review sheet and drops what was typed.
 */
public final class ReviewDialogCloseListener implements View.OnClickListener {

    public final DetailBook detailBook;
    public final EditText reviewText;

    public ReviewDialogCloseListener(DetailBook detailBook, EditText reviewText) {
        this.detailBook = detailBook;
        this.reviewText = reviewText;
    }

    @Override
    public void onClick(View view) {
        // Clearing before dismissing means a later showing of the same sheet starts with an empty
        // field.
        reviewText.setText("");
        detailBook.reviewDialog.dismiss();
    }
}
