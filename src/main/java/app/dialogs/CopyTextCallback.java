package app.dialogs;

/**
 * Told when the user confirms the copy in CopyTextDialog.
 */
public interface CopyTextCallback {
    /**
     * Carries no data; the implementer acts on its own state.
     */
    void onConfirm();
}
