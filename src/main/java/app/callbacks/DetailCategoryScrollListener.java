package app.callbacks;

import androidx.recyclerview.widget.LinearLayoutManager;

import id.weldelin.kbk708660a.main.DetailCategory;

import widget.EndlessRecyclerViewScrollListener;

/**
 * At the end of the category's list, asks for its next page while books remain.
 */
public final class DetailCategoryScrollListener extends EndlessRecyclerViewScrollListener {

    public final DetailCategory category;

    public DetailCategoryScrollListener(DetailCategory category, LinearLayoutManager layoutManager) {
        super(DetailCategory.PAGE_SIZE, layoutManager);
        this.category = category;
    }

    @Override
    public void onLoadMore() {
        // Skips while a page is still loading, so one scroll to the end cannot ask twice. Stops
        // once the loaded count reaches the server's total.
        if (!category.loading && category.loadedCount < category.totalCount) {
            category.page++;
            category.loadPage();
        }
    }
}
