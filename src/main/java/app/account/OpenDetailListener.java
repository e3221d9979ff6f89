/*
 * When a search result's details button is clicked, opens DetailBook and passes the book's "id"
 * value as the id_konten extra.
 */
package app.account;

import android.content.Intent;
import android.view.View;

import id.weldelin.kbk708660a.main.DetailBook;

import java.util.HashMap;

public final class OpenDetailListener implements View.OnClickListener {
    public final SearchWordAdapter adapter;
    /**
     * This is the row's map from the adapter's list and is read only on click, so a later change
     * to that map changes the id sent.
     */
    public final HashMap bookData;

    public OpenDetailListener(SearchWordAdapter adapter, HashMap bookData) {
        this.adapter = adapter;
        this.bookData = bookData;
    }

    @Override
    public final void onClick(View view) {
        SearchWordAdapter adapter = this.adapter;
        HashMap book = this.bookData;

        Intent intent = new Intent(adapter.context, DetailBook.class);
        // The cast requires "id" to hold a String or null; null is passed on as a null extra.
        intent.putExtra("id_konten", (String) book.get("id"));
        adapter.context.startActivity(intent);
    }
}
