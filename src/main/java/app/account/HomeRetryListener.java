package app.account;

import android.view.View;

/**
 * The home warning's retry button loads the feed again.
 */
public final class HomeRetryListener implements View.OnClickListener {

    public final HomeFragment fragment;

    public HomeRetryListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Unlike pull-to-refresh, the current items are not cleared before loading again.
        fragment.warningLayout.setVisibility(View.GONE);
        fragment.loadData();
    }
}
