package app.account;

import androidx.recyclerview.widget.LinearLayoutManager;

import widget.EndlessRecyclerViewScrollListener;

/**
 * At the end of the news, asks for the next page when the last one came full (so there may be
 * more) and has arrived.
 */
public final class NewsScrollListener extends EndlessRecyclerViewScrollListener {

    public final NewsFragment fragment;

    public NewsScrollListener(NewsFragment fragment, LinearLayoutManager layoutManager) {
        super(fragment.pageSize, layoutManager);
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        // With pageSize 10 and page 2, only exactly 20 items asks for page 3. While page 3 loads,
        // page is 3 and 20 ≠ 30, so no second request goes out.
        if (fragment.newsItems.size() == fragment.page * pageSize) {
            fragment.page++;
            NewsFragment.reloadNews(fragment);
        }
    }
}
