/*
 * Opens the city selector. Each press builds a new dialog from the selector, stores it in the
 * profile dialog's dialog field, and then shows it.
 */
package app.dialogs;

import android.view.View;

public final class CityDialogOpenListener implements View.OnClickListener {

    public final CityLoadCallback owner;
    public final CustomAlertDialog selector;

    public CityDialogOpenListener(CityLoadCallback owner, CustomAlertDialog selector) {
        this.owner = owner;
        this.selector = selector;
    }

    @Override
    public final void onClick(View v) {
        owner.owner.dialog = selector.create();
        owner.owner.dialog.show();
    }
}
