package app.dialogs;

import android.view.View;

/**
 * Positive-button handler for CustomDialog; dismisses, then calls onPositive.
 */
public final class CustomDialogPositiveListener implements View.OnClickListener {

    public final CustomDialog customDialog;

    public CustomDialogPositiveListener(CustomDialog customDialog) {
        this.customDialog = customDialog;
    }

    @Override
    public final void onClick(View v) {
        customDialog.dialog.dismiss(); // Dismiss the dialog when the positive button is clicked
        customDialog.listener.onPositive(); // Call onPositive method in DialogCallback
    }
}
