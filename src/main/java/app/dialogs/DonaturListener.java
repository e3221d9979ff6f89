package app.dialogs;

/**
 * The owner of a DonaturDialog, which its continue button reads the book from (a DetailHolder).
 */
public interface DonaturListener {
}
