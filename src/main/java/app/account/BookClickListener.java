/*
 * Click handler for a search result row. It opens the DetailBook screen and passes the row's
 * id_konten value from the row's map as an intent extra.
 */
package app.account;

import android.content.Intent;
import android.view.View;

import id.weldelin.kbk708660a.main.DetailBook;

import java.util.HashMap;

public final class BookClickListener implements View.OnClickListener
{
    public final SearchResultAdapter adapter;
    public final HashMap bookData;

    public BookClickListener(SearchResultAdapter adapter, HashMap bookData)
    {
        this.adapter = adapter;
        this.bookData = bookData;
    }
    @Override
    public void onClick(View v)
    {
        Intent intent;
        intent = new Intent(adapter.context, DetailBook.class);
        // The cast expects a String under id_konten; a value of another type throws
        // ClassCastException.
        intent.putExtra("id_konten", (String) bookData.get("id_konten"));
        adapter.context.startActivity(intent);
    }
}
