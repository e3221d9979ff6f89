/*
 * Empties the shelf's items and redraws the adapter before calling the fragment's static
 * refreshBookshelf, the same sequence ShelfRefreshListener and ShelfBroadcastReceiver run.
 */
package app.account;

import android.view.View;

/**
 * The shelf warning's retry button loads the shelf again.
 */
public final class RetryButtonListener implements View.OnClickListener {

    public final BookshelfFragment shelf;

    public RetryButtonListener(BookshelfFragment shelf) {
        this.shelf = shelf;
    }

    @Override
    public void onClick(View view) {
        shelf.items.clear();
        shelf.adapter.notifyDataSetChanged();
        BookshelfFragment.refreshBookshelf(shelf);
    }
}
