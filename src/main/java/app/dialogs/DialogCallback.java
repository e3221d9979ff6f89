/*
 * Receives a positive or negative choice from a custom confirm dialog.
 */
package app.dialogs;

public interface DialogCallback {
    void onPositive();
    void onNegative();
}
