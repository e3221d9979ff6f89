/*
 * When BROADCAST_REFRESH_HOME arrives, runs the same reset and reload as a pull-to-refresh: clears
 * the list and hasExtraData, stops the swipe spinner and calls loadData.
 */
package app.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

public final class HomeRefreshReceiver extends BroadcastReceiver {
    public final HomeFragment fragment;

    public HomeRefreshReceiver(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        HomeFragment fragment = this.fragment;

        fragment.items.clear();
        RecyclerView.Adapter adapter = fragment.homeAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Relies on refreshLayout from onViewCreated, so the broadcast only works as intended
        // while the fragment has a view.
        fragment.refreshLayout.setRefreshing(false);
        fragment.hasExtraData = false;
        fragment.loadData();
    }
}
