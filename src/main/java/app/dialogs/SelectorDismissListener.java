/*
 * Closes the selector dialog without calling its callback. The selector's dialog field must be set
 * before any click.
 */
package app.dialogs;

import android.view.View;

public final class SelectorDismissListener implements View.OnClickListener {

    public final CustomAlertDialog selector;

    public SelectorDismissListener(CustomAlertDialog selector) {
        this.selector = selector;
    }

    @Override
    public final void onClick(View view) {
        selector.dialog.dismiss();
    }
}
