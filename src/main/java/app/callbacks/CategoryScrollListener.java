package app.callbacks;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import id.weldelin.kbk708660a.main.Categories;

/**
 * Hides the sort button once scrolling down reaches the last of the department's categories, so
 * it does not cover that row, and shows it again when scrolling back up.
 */
public final class CategoryScrollListener extends RecyclerView.OnScrollListener {
    public final Categories categories;
    /**
     * count is taken once, at construction; the threshold follows the list only as long as its
     * size stays the same.
     */
    public final int count;
    public final LinearLayoutManager layoutManager;

    public CategoryScrollListener(Categories categoryActivity, int count, LinearLayoutManager layoutManager) {
        this.categories = categoryActivity;
        this.count = count;
        this.layoutManager = layoutManager;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Only a downward scroll that shows the last row hides the button: with count 10, last
        // visible position 9 or more. A dy of zero changes nothing.
        if (dy > 0 && layoutManager.findLastVisibleItemPosition() >= count - 1) {
            categories.filterButton.hide();
        } else if (dy < 0) {
            categories.filterButton.show();
        }
    }
}
