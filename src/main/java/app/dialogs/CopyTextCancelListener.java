/*
 * Closes the copy dialog from the cancel button without calling the callback. create() must
 * already have set the dialog field.
 */
package app.dialogs;

import android.view.View;

public final class CopyTextCancelListener implements View.OnClickListener {

    public final CopyTextDialog copyDialog;

    public CopyTextCancelListener(CopyTextDialog copyDialog) {
        this.copyDialog = copyDialog;
    }

    @Override
    public final void onClick(View view) {
        copyDialog.dialog.dismiss();
    }
}
