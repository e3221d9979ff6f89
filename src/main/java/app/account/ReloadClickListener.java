/*
 * Click handler for SearchFragment's reload action. Unlike the swipe handler, it never touches the
 * refresh indicator.
 */
package app.account;

import android.view.View;

/**
 * Clears results, resets paging and fetches the first page again.
 */
public final class ReloadClickListener implements View.OnClickListener {
    public ReloadClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    public final SearchFragment fragment;

    @Override
    public final void onClick(View v) {
        // Paging fields are reset before fetchPage, so the request starts from page 1 with zero
        // counts.
        this.fragment.items.clear();
        this.fragment.page = 1;
        this.fragment.totalRows = 0;
        this.fragment.resultCount = 0;

        // GENERIC mode notifies genericAdapter and any other mode notifies sentenceAdapter; a null
        // adapter is skipped.
        if (this.fragment.mode.equals("GENERIC")) {
            if (this.fragment.genericAdapter != null) {
                this.fragment.genericAdapter.notifyDataSetChanged();
            }
        } else {
            if (this.fragment.sentenceAdapter != null) {
                this.fragment.sentenceAdapter.notifyDataSetChanged();
            }
        }
        this.fragment.fetchPage();
    }
}
