/*
 * A callback with a single onConfirm method, which the selector's confirm handler calls after
 * closing the selector.
 */
package app.dialogs;

public interface SelectionCallback {
    void onConfirm();
}
