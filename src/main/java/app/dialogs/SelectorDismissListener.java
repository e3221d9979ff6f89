package app.dialogs;

import android.view.View;

/**
 * Dismisses the selector dialog without reporting a choice.
 */
public final class SelectorDismissListener implements View.OnClickListener {

    public final SelectorDialog selector;

    public SelectorDismissListener(SelectorDialog selector) {
        this.selector = selector;
    }

    @Override
    public final void onClick(View view) {
        selector.dialog.dismiss();
    }
}
