package app.dialogs;

import android.view.View;

/**
 * Negative-button handler for CustomDialog; dismisses first, then notifies the callback.
 */
public final class CustomDialogNegativeListener implements View.OnClickListener {

    public final CustomDialog customDialog;

    public CustomDialogNegativeListener(CustomDialog customDialog) {
        this.customDialog = customDialog;
    }

    @Override
    public final void onClick(View v) {
        // Runs before the callback, so a callback that opens another dialog is not covered by this
        // one.
        customDialog.dialog.dismiss(); // Dismiss the dialog when the negative button is clicked
        customDialog.listener.onNegative(); // Call onNegative method in DialogCallback
    }
}
