package app.adapters;

import id.weldelin.kbk708660a.R;
import id.weldelin.kbk708660a.main.DetailBook;

import java.util.ArrayList;

/**
 * Related books as cards of cover and title; a tap opens the book's detail.
 */
public final class RelatedAdapter extends BookListAdapter {

    public RelatedAdapter(ArrayList items, DetailBook detailBook) {
        // Only the card layout differs from BookListAdapter; items and taps are handled there.
        super(items, detailBook, R.layout.related_item);
    }
}
