package app.callbacks;

import app.dialogs.DonaturListener;

import id.weldelin.kbk708660a.main.DetailBook;

/**
 * Hands DonaturDialog the detail screen whose book its continue button opens.
 */
public final class DetailHolder implements DonaturListener {

    /**
     * Only the screen is held; the dialog uses it to open this book's reader.
     */
    public final DetailBook detailBook;

    public DetailHolder(DetailBook detailBook) {
        this.detailBook = detailBook;
    }
}
