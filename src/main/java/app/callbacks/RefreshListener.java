/*
 * Answers the refresh layout's swipe by reloading through DetailBook.reloadDetail.
 */
package app.callbacks;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import id.weldelin.kbk708660a.main.DetailBook;

/**
 * Pulling the detail down loads the book again.
 */
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final DetailBook detailBook;

    public RefreshListener(DetailBook detailBook) {
        this.detailBook = detailBook;
    }

    @Override
    public void onRefresh() {
        // The spinner is hidden at once rather than when the reload ends.
        detailBook.refreshLayout.setRefreshing(false);
        DetailBook.reloadDetail(detailBook);
    }
}
