/*
 * Calls the copy callback's onConfirm and then dismisses the dialog, so the callback runs while
 * the dialog is still showing.
 */
package app.dialogs;

import android.view.View;

public final class CopyTextConfirmListener implements View.OnClickListener {

    public final CopyTextDialog copyDialog;

    public CopyTextConfirmListener(CopyTextDialog copyDialog) {
        this.copyDialog = copyDialog;
    }

    @Override
    public final void onClick(View view) {
        copyDialog.listener.onConfirm();
        copyDialog.dialog.dismiss();
    }
}
