/*
 * Swipe-to-refresh handler for transactions: it stops the spinner, clears the rows, rewinds to
 * page 1 and reloads.
 */
package app.account;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class TransactionRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final TransactionsFragment fragment;

    public TransactionRefreshListener(TransactionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        fragment.swipeRefreshLayout.setRefreshing(false);
        fragment.items.clear();
        // Notifying right after clear keeps the RecyclerView from holding rows that are no longer
        // in the list.
        fragment.adapter.notifyDataSetChanged();
        fragment.page = 1;
        fragment.loadTransactions();
    }
}
