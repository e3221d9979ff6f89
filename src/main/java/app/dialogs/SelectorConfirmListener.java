package app.dialogs;

import android.view.View;

/**
 * Closes the selector, then reports onConfirm to the selection callback.
 */
public final class SelectorConfirmListener implements View.OnClickListener {

    public final CustomAlertDialog selector;

    public SelectorConfirmListener(CustomAlertDialog selector) {
        this.selector = selector;
    }

    @Override
    public final void onClick(View view) {
        // Dismissed first, so onConfirm always runs with the selector already closed.
        selector.dialog.dismiss();
        selector.listener.onConfirm(); // Call onConfirm method in SelectionCallback
    }
}
