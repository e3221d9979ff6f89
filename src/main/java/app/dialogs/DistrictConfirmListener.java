/*
 * Handles a submit press for the district step. If a district has been picked, it passes the field
 * key and the district to the profile updater and closes the sheet. Otherwise it shows a short
 * toast asking for a district.
 */
package app.dialogs;

import android.view.View;
import android.widget.Toast;

import id.weldelin.kbk708660a.R;

import app.callbacks.BiodataFieldUpdater;

public final class DistrictConfirmListener implements View.OnClickListener {

    public final DistrictLoadCallback owner;

    public DistrictConfirmListener(DistrictLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        String selectedDistrict = owner.owner.selectedDistrict;
        // Null means no district has been picked through the selector yet.
        if(selectedDistrict != null) {
            FieldUpdateListener fieldUpdater = owner.owner.listener;
            String fieldKey = owner.owner.field;
            // The cast throws ClassCastException if the listener is any other kind of
            // FieldUpdateListener.
            BiodataFieldUpdater biodataFieldUpdater = (BiodataFieldUpdater) fieldUpdater;
            biodataFieldUpdater.updateField(fieldKey, selectedDistrict);
            owner.owner.self.dismiss(); // Dismiss the dialog
        } else {
            Toast.makeText(
                    owner.owner.context,
                    owner.owner.getString(R.string.hint_choose_district),
                    Toast.LENGTH_SHORT
            ).show();
        }
    }
}
