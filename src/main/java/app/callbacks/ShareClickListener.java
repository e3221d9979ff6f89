package app.callbacks;

import android.view.MenuItem;

import id.weldelin.kbk708660a.main.DetailBook;

/**
 * The share item of the detail's menu: asks for the book's link (DetailBook.onOptionsItemSelected).
 */
public final class ShareClickListener implements MenuItem.OnMenuItemClickListener {

    public final DetailBook detailBook;

    public ShareClickListener(DetailBook detailBook) {
        this.detailBook = detailBook;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The detail's menu handler decides, and its result tells the menu whether the click was
        // consumed.
        return detailBook.onOptionsItemSelected(item);
    }
}
