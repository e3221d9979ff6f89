/*
 * Scroll listener for search results. When the base listener calls onLoadMore, it advances
 * SearchFragment's page and fetches that page.
 */
package app.account;

import androidx.recyclerview.widget.LinearLayoutManager;

import widget.EndlessRecyclerViewScrollListener;

public final class EndlessScrollListener extends EndlessRecyclerViewScrollListener
{
    public final SearchFragment fragment;

    public EndlessScrollListener(SearchFragment fragment, int currentPage, LinearLayoutManager layoutManager)
    {
        super(currentPage, layoutManager);
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore()
    {
        // Fetch the next page only while rows remain and no request is running
        if (fragment.resultCount < fragment.totalRows && !fragment.loading)
        {
            // The page is incremented before fetchPage is called, so the fetch sees the new page
            // number.
            fragment.page++;
            fragment.fetchPage();
        }
    }
}
