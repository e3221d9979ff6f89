package app.dialogs;

import android.view.View;

/**
 * Closes the selector, then still reports onConfirm to the selection callback.
 */
public final class SelectorCancelListener implements View.OnClickListener {

    public final CustomAlertDialog selector;

    public SelectorCancelListener(CustomAlertDialog selector) {
        this.selector = selector;
    }

    @Override
    public final void onClick(View view) {
        selector.dialog.dismiss();
        selector.listener.onConfirm(); // Call onConfirm method in SelectionCallback
    }
}
