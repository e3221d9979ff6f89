/*
 * Opens the village selector. Each press builds a new dialog from the selector, stores it in the
 * owning object's dialog field, and then shows it.
 */
package app.dialogs;

import android.view.View;

public final class VillageDialogOpenListener implements View.OnClickListener {

    public final VillageLoadCallback owner;
    public final CustomAlertDialog selector;

    public VillageDialogOpenListener(VillageLoadCallback owner, CustomAlertDialog selector) {
        this.owner = owner;
        this.selector = selector;
    }

    @Override
    public final void onClick(View view) {
        owner.owner.dialog = selector.create();
        owner.owner.dialog.show();
    }
}
