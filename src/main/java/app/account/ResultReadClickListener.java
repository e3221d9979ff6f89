/*
 * Click handler for a search result's read button. It requests the content's details through
 * SearchResultAdapter.openBookDetail, using the id captured at bind time.
 */
package app.account;

import android.view.View;

public final class ResultReadClickListener implements View.OnClickListener
{
    public final SearchResultAdapter adapter;
    public final String bookId;

    public ResultReadClickListener(SearchResultAdapter adapter, String bookId)
    {
        this.adapter = adapter;
        this.bookId = bookId;
    }

    @Override
    public void onClick(View v)
    {
        SearchResultAdapter.openBookDetail(adapter, bookId);
    }
}
