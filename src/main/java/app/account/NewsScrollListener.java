package app.account;

import androidx.recyclerview.widget.LinearLayoutManager;

import widget.EndlessRecyclerViewScrollListener;

/**
 * Near the end of the news, asks for the next page when the last one came full (so there may be
 * more) and has arrived.
 */
public final class NewsScrollListener extends EndlessRecyclerViewScrollListener {

    public final NewsFragment fragment;

    public NewsScrollListener(NewsFragment fragment, LinearLayoutManager layoutManager) {
        super(2, layoutManager);
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        if (fragment.newsItems.size() == fragment.page * fragment.pageSize) {
            fragment.page++;
            NewsFragment.reloadNews(fragment);
        }
    }
}
