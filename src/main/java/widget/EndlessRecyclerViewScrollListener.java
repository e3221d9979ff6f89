package widget;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for more rows (onLoadMore) when scrolling comes within the threshold of the list's last
 * row; the subclass decides whether there is more and whether a load is already running.
 */
public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {

    /**
     * How many rows before the end the next ones are asked for.
     */
    public final int threshold;
    public final LinearLayoutManager layoutManager;

    public EndlessRecyclerViewScrollListener(int threshold, LinearLayoutManager layoutManager) {
        this.threshold = threshold;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int rows = layoutManager.getItemCount();
        if (rows > 0 && layoutManager.findLastVisibleItemPosition() >= rows - 1 - threshold) {
            onLoadMore();
        }
    }

    public abstract void onLoadMore();
}
