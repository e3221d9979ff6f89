/*
 * Opens the district selector. Each press builds a new dialog from the selector, stores it in the
 * profile dialog's dialog field, and then shows it.
 */
package app.dialogs;

import android.view.View;

public final class DistrictDialogOpenListener implements View.OnClickListener {

    public final DistrictLoadCallback owner;
    public final CustomAlertDialog selector;

    public DistrictDialogOpenListener(DistrictLoadCallback owner, CustomAlertDialog selector) {
        this.owner = owner;
        this.selector = selector;
    }

    @Override
    public final void onClick(View view) {
        owner.owner.dialog = selector.create();
        owner.owner.dialog.show();
    }
}
