/*
 * Handles the confirm button of the village step. Once a village is chosen, it passes the id to
 * the profile dialog's listener for the dialog's field and closes the dialog; otherwise it shows a
 * toast asking for a village.
 */
package app.dialogs;

import android.view.View;
import android.widget.Toast;

import id.weldelin.kbk708660a.R;

/**
 * Confirm button for the village step; applies the chosen village, or asks for one.
 */
public final class VillageConfirmListener implements View.OnClickListener {

    public final VillageLoadCallback owner;

    public VillageConfirmListener(VillageLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // owner.owner is the ProfileCompletionDialog that holds the choice made in the selector.
        String selectedWardId = owner.owner.selectedWardId;
        // A null id means no village has been picked yet, so the dialog stays open.
        if (selectedWardId != null) {
            owner.owner.listener.updateField(owner.owner.field, selectedWardId);
            owner.owner.self.dismiss();
        } else {
            Toast.makeText(owner.owner.context, owner.owner.getString(R.string.hint_choose_village), Toast.LENGTH_SHORT).show();
        }
    }
}
