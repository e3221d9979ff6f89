package app.account;

import android.view.View;

import id.weldelin.kbk708660a.R;

/**
 * Takes a returned book off the shelf (and its cache); an emptied shelf says so.
 */
public final class BookshelfItemHandler implements BookshelfItemListener {

    public final BookshelfFragment shelf;

    public BookshelfItemHandler(BookshelfFragment shelf) {
        this.shelf = shelf;
    }

    @Override
    public void onReturned(int position) {
        // Removes by index, so position must still be within items when the return reply arrives.
        shelf.items.remove(position);
        shelf.adapter.notifyDataSetChanged();
        // The cache is rewritten after the removal, so it holds the shelf without the returned
        // book.
        shelf.apiClient.cacheBooks(shelf.items);
        // Only reaching zero shows the empty state; this handler never hides it again.
        if (shelf.items.isEmpty()) {
            shelf.emptyText.setText(shelf.getString(R.string.empty_shelf));
            shelf.emptyLayout.setVisibility(View.VISIBLE);
        }
    }
}
