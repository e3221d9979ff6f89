/*
 * A click handler with an empty body. The selector passed to its constructor is ignored and not
 * stored.
 */
package app.dialogs;

import android.content.DialogInterface;

public final class EmptyDialogClickListener implements DialogInterface.OnClickListener {

    public EmptyDialogClickListener(CustomAlertDialog selector) {

    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

    }
}
