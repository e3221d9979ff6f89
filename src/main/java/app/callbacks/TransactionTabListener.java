/*
 * Passes the position of the chosen status tab to TransactionList.showType, so the tab order
 * decides which type each tab shows.
 */
package app.callbacks;

import com.google.android.material.tabs.TabLayout;

import id.weldelin.kbk708660a.main.TransactionList;

/**
 * A status tab chosen: its transactions show.
 */
public final class TransactionTabListener implements TabLayout.OnTabSelectedListener {

    public final TransactionList activity;

    public TransactionTabListener(TransactionList activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        activity.showType(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    /**
     * Tapping the tab that is already selected does nothing, so it does not reload.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
