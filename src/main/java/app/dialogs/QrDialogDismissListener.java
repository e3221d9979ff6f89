/*
 * Closes the QR dialog from its close button. The dialog field is set in create(), which must run
 * before any click.
 */
package app.dialogs;

import android.view.View;

public final class QrDialogDismissListener implements View.OnClickListener {

    public final UserQrDialog qrDialog;

    public QrDialogDismissListener(UserQrDialog qrDialog) {
        this.qrDialog = qrDialog;
    }

    @Override
    public final void onClick(View view) {
        qrDialog.dialog.dismiss();
    }
}
