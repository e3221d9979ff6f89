package app.account;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pulling the shelf down loads it again in place of the books shown.
 */
public final class ShelfRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final BookshelfFragment shelf;

    public ShelfRefreshListener(BookshelfFragment shelf) {
        this.shelf = shelf;
    }

    @Override
    public void onRefresh() {
        // The spinner stops before the reload starts. The list is emptied and redrawn first, so
        // old books are not shown during the load.
        shelf.swipeRefresh.setRefreshing(false);
        shelf.items.clear();
        shelf.adapter.notifyDataSetChanged();
        BookshelfFragment.refreshBookshelf(shelf);
    }
}
