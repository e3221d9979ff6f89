package app.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * BROADCAST_SHELF (a book was borrowed): the shelf loads again, once its views exist.
 */
public final class ShelfBroadcastReceiver extends BroadcastReceiver {

    public final BookshelfFragment shelf;

    public ShelfBroadcastReceiver(BookshelfFragment shelf) {
        this.shelf = shelf;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // adapter stays null until the shelf's views exist. A broadcast before then is ignored,
        // not queued.
        if (shelf.adapter != null) {
            shelf.items.clear();
            shelf.adapter.notifyDataSetChanged();
            BookshelfFragment.refreshBookshelf(shelf);
        }
    }
}
