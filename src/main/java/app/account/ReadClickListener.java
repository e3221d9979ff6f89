/*
 * Ties a book id and page index to a read button, so a click asks the adapter to fetch that book's
 * detail and open the reader at that page.
 */
package app.account;

import android.view.View;

public final class ReadClickListener implements View.OnClickListener {
    public final SearchWordAdapter adapter;
    public final String bookId;
    public final int pageIdx;

    public ReadClickListener(SearchWordAdapter adapter, String bookId, int pageIdx) {
        this.adapter = adapter;
        this.bookId = bookId;
        this.pageIdx = pageIdx;
    }

    @Override
    public final void onClick(View view) {
        String bookId = this.bookId;
        int pageIdx = this.pageIdx;
        // Calls the static openDetail because getDetailBook is private to the adapter.
        SearchWordAdapter.openDetail(this.adapter, bookId, pageIdx);
    }
}
