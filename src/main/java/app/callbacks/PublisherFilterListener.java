/*
 * Resets PublisherContent's paging state and asks for the first page again with the trimmed
 * keyword.
 */
package app.callbacks;

import android.view.View;

import id.weldelin.kbk708660a.main.PublisherContent;

/**
 * The filter sheet's search: the publisher's books again from the first page, by the keyword.
 */
public final class PublisherFilterListener implements View.OnClickListener {

    public final PublisherContent content;

    public PublisherFilterListener(PublisherContent content) {
        this.content = content;
    }

    @Override
    public void onClick(View view) {
        content.keyword = content.keywordInput.getText().toString().trim();
        // The list is emptied and the counts zeroed before loadPage, so the new search's results
        // start from an empty list with no counts carried over from the last one.
        content.items.clear();
        content.adapter.notifyDataSetChanged();
        content.page = 1;
        content.loadedCount = 0;
        content.totalCount = 0;
        content.errorLayout.setVisibility(View.GONE);
        content.filterDialog.dismiss();
        content.loadPage();
    }
}
