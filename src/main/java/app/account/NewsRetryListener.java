package app.account;

import android.view.View;

/**
 * The news warning's retry button loads the news again from the first page.
 */
public final class NewsRetryListener implements View.OnClickListener {

    public final NewsFragment fragment;

    public NewsRetryListener(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.warningLayout.setVisibility(View.GONE);
        // The clear goes with page 1, since replies append and the scroll check compares size with
        // page * pageSize.
        fragment.newsItems.clear();
        fragment.page = 1;
        NewsFragment.reloadNews(fragment);
    }
}
