package app.account;

import android.view.View;

import java.util.HashMap;

/**
 * The read button of a shelf row: asks whether the loan still lets the user read the book.
 */
public final class ShelfReadClickListener implements View.OnClickListener {

    public final BookshelfAdapter adapter;
    public final String contentId;
    public final HashMap book;

    public ShelfReadClickListener(BookshelfAdapter adapter, String contentId, HashMap book) {
        this.adapter = adapter;
        this.contentId = contentId;
        this.book = book;
    }

    @Override
    public void onClick(View view) {
        // checkLoan gets both contentId from construction and the book map's id entry; that id
        // must be a String.
        BookshelfAdapter.checkLoan(adapter, contentId, (String) book.get("id"));
    }
}
