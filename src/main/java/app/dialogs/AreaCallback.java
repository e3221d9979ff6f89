package app.dialogs;

/**
 * Told the id of the region picked in a selector.
 */
public interface AreaCallback {
    /**
     * Receives the chosen row's id, not its shown name.
     */
    void onSelected(String id);
}
