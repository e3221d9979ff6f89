/*
 * Closes the copy dialog from the close icon and leaves the callback uncalled. The dialog field
 * must already have been set by create().
 */
package app.dialogs;

import android.view.View;

public final class CopyTextCloseListener implements View.OnClickListener {

    public final CopyTextDialog copyDialog;

    public CopyTextCloseListener(CopyTextDialog copyDialog) {
        this.copyDialog = copyDialog;
    }

    @Override
    public final void onClick(View view) {
        copyDialog.dialog.dismiss();
    }
}
