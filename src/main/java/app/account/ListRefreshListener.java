package app.account;

import g2.o_2;

public final class ListRefreshListener implements o_2 {
    public final NewsFragment fragment;

    public ListRefreshListener(NewsFragment fragment) {
        this.fragment = fragment;
    }
    /**
     * Stops the spinner, then restarts from page 1 with an empty list before reloading.
     */
    @Override
    public final void a() {
        fragment.refreshLayout.setRefreshing(false);
        fragment.newsItems.clear();
        fragment.page = 1;
        NewsFragment.reloadNews(fragment);
    }
}
