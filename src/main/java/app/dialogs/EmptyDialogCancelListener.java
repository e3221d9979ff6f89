/*
 * A click handler that does nothing. Its constructor takes a selector but does not keep it.
 */
package app.dialogs;

import android.content.DialogInterface;

public final class EmptyDialogCancelListener implements DialogInterface.OnClickListener {

    public EmptyDialogCancelListener(CustomAlertDialog selector) {

    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

    }
}
