package app.callbacks;

import refresh.RefreshCallback;
import id.weldelin.kbk708660a.main.SubMain;

/**
 * Pull-to-refresh handler that reloads the sub-main list from scratch.
 */
public final class SubMainRefreshListener implements RefreshCallback {
    public final SubMain subMain;

    public SubMainRefreshListener(SubMain subMainActivity) {
        this.subMain = subMainActivity;
    }

    @Override
    public final void onRefresh() {
        // Clearing first keeps reloaded items from being appended after the old ones.
        subMain.items.clear();
        subMain.refreshLayout.setRefreshing(false);
        subMain.initData();
    }
}
