/*
 * Handles a pull-to-refresh by emptying the shared list, stopping the spinner, clearing
 * hasExtraData and reloading through loadData.
 */
package app.account;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class HomeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final HomeFragment fragment;

    public HomeRefreshListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        HomeFragment fragment = this.fragment;

        fragment.items.clear();
        RecyclerView.Adapter adapter = fragment.homeAdapter;
        if (adapter != null) {
            // Notifying at once makes the old rows vanish before the reply arrives; if no adapter
            // exists yet, there is nothing to update.
            adapter.notifyDataSetChanged();
        }
        // Stops the swipe spinner, since loadData shows its own progress panel.
        fragment.refreshLayout.setRefreshing(false);
        fragment.hasExtraData = false;
        fragment.loadData();
    }
}
