/*
 * Pages the user's donation list: when the base listener reports the end of the list, it advances
 * the page and loads it.
 */
package app.callbacks;

import androidx.recyclerview.widget.LinearLayoutManager;

import id.weldelin.kbk708660a.main.UserDonationList;

import widget.EndlessRecyclerViewScrollListener;

/**
 * At the end of the donations, asks for the next page while donations remain.
 */
public final class UserDonationScrollListener extends EndlessRecyclerViewScrollListener {

    public final UserDonationList list;

    public UserDonationScrollListener(UserDonationList list, LinearLayoutManager layoutManager) {
        super(UserDonationList.PAGE_SIZE, layoutManager);
        this.list = list;
    }

    @Override
    public void onLoadMore() {
        // Nothing loads while a request is running or once every item is shown, for example with
        // 20 shown of 20.
        if (!list.isLoading && list.shownItems < list.totalItems) {
            // The page number advances before loadPage runs.
            list.page++;
            list.loadPage();
        }
    }
}
