/*
 * Allows pull-to-refresh only while the first list item is fully visible, checking after every
 * scroll.
 */
package app.account;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class HomeScrollListener extends RecyclerView.OnScrollListener {
    public final HomeFragment fragment;

    public HomeScrollListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The cast needs the LinearLayoutManager that onViewCreated sets.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Once row 0 is scrolled partly out of view, the call returns 1 or more and refresh is
        // disabled; with no fully visible item it returns -1, which also disables it.
        boolean isAtTop = layoutManager.findFirstCompletelyVisibleItemPosition() == 0;

        this.fragment.refreshLayout.setEnabled(isAtTop);
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int state) { }
}
