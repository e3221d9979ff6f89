/*
 * Swipe-to-refresh handler for the news list: it stops the spinner, empties the loaded items,
 * rewinds paging to page 1 and reloads news from the first page.
 */
package app.account;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class ListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final NewsFragment fragment;

    public ListRefreshListener(NewsFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onRefresh() {
        fragment.refreshLayout.setRefreshing(false);
        fragment.newsItems.clear();
        fragment.page = 1;
        NewsFragment.reloadNews(fragment);
    }
}
