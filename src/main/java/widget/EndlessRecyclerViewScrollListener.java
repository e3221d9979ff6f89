package widget;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for more rows (onLoadMore) when scrolling brings the list's last row into view; the
 * subclass decides whether there is more and whether a load is already running.
 */
public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {

    /**
     * The rows one page brings.
     */
    public final int pageSize;
    public final LinearLayoutManager layoutManager;

    public EndlessRecyclerViewScrollListener(int pageSize, LinearLayoutManager layoutManager) {
        this.pageSize = pageSize;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int rows = layoutManager.getItemCount();
        // An empty list never asks for more. With 10 rows, this fires while row 9 is the last
        // visible one, and on every scroll event after that. This is why the subclass must guard
        // against a running load.
        if (rows > 0 && layoutManager.findLastVisibleItemPosition() == rows - 1) {
            onLoadMore();
        }
    }

    public abstract void onLoadMore();
}
