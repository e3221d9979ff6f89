/*
 * On a swipe-to-refresh, empties the sub-main list, hides the refresh spinner at once, and reloads
 * the data from scratch through initData.
 */
package app.callbacks;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import id.weldelin.kbk708660a.main.SubMain;

public final class SubMainRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final SubMain subMain;

    public SubMainRefreshListener(SubMain subMainActivity) {
        this.subMain = subMainActivity;
    }

    @Override
    public final void onRefresh() {
        subMain.items.clear();
        subMain.refreshLayout.setRefreshing(false);
        subMain.initData();
    }
}
