/*
 * Swipe-to-refresh handler for SearchFragment. It empties the shared result list, stops the
 * refresh spinner at once, notifies whichever adapter matches the current mode, and fetches again.
 */
package app.account;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public RefreshListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    public final SearchFragment fragment;

    @Override
    public final void onRefresh() {
        this.fragment.items.clear();
        this.fragment.swipeRefreshLayout.setRefreshing(false);
        // Mode GENERIC selects genericAdapter and any other value selects sentenceAdapter; a null
        // adapter is skipped because it may not have been built yet.
        if (this.fragment.mode.equals("GENERIC")) {
            if (this.fragment.genericAdapter != null) {
                this.fragment.genericAdapter.notifyDataSetChanged();
            }
        } else {
            if (this.fragment.sentenceAdapter != null) {
                this.fragment.sentenceAdapter.notifyDataSetChanged();
            }
        }
        // Paging is reset before fetchPage so it asks for page 1 again.
        this.fragment.totalRows = 0;
        this.fragment.resultCount = 0;
        this.fragment.page = 1;
        this.fragment.fetchPage();
    }
}
