package app.dialogs;

import android.view.View;

/**
 * Close button dismisses without calling either callback method, so neither outcome is reported.
 */
public final class CustomDialogCloseListener implements View.OnClickListener {

    public final CustomDialog customDialog;

    public CustomDialogCloseListener(CustomDialog customDialog) {
        this.customDialog = customDialog;
    }

    @Override
    public final void onClick(View v) {
        customDialog.dialog.dismiss(); // Dismiss the dialog when the close button is clicked
    }
}
