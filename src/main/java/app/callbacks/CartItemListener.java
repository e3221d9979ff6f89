package app.callbacks;

/**
 * Told which cart row the user tapped.
 */
public interface CartItemListener {
    /**
     * contentId identifies the book, as sent in id_konten.
     */
    void onItemSelected(int position, String contentId);
}
