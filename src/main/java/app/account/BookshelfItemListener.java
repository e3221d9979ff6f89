package app.account;

/**
 * Told when a book of the shelf has been returned.
 */
public interface BookshelfItemListener {
    /**
     * position is the index of the returned book in the shelf's list.
     */
    void onReturned(int position);
}
