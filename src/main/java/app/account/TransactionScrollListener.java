package app.account;

import androidx.recyclerview.widget.LinearLayoutManager;

import widget.EndlessRecyclerViewScrollListener;

/**
 * At the end of the transactions, asks for the next page when the last one came full (so there
 * may be more) and has arrived.
 */
public final class TransactionScrollListener extends EndlessRecyclerViewScrollListener {

    public final TransactionsFragment fragment;

    public TransactionScrollListener(TransactionsFragment fragment, LinearLayoutManager layoutManager) {
        super(fragment.pageSize, layoutManager);
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        // With pageSize 20 and page 1, 20 items asks for page 2. A reply of 13 rows makes 13 ≠ 20,
        // so no more requests go out.
        if (fragment.items.size() == fragment.page * pageSize) {
            fragment.page++;
            fragment.loadTransactions();
        }
    }
}
