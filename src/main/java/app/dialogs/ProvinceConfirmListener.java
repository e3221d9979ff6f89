/*
 * Handles a submit press for the province step. If a province has been picked, it passes the field
 * key and the province to the profile updater and closes the sheet. Otherwise it shows a short
 * toast asking for a province.
 */
package app.dialogs;

import android.view.View;
import android.widget.Toast;

import id.weldelin.kbk708660a.R;

import app.callbacks.BiodataFieldUpdater;

public final class ProvinceConfirmListener implements View.OnClickListener {

    public final ProvinceLoadCallback owner;

    public ProvinceConfirmListener(ProvinceLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        String selectedProvince = owner.owner.selectedProvince;
        // Null means no province has been picked through the selector yet.
        if(selectedProvince != null) {
            FieldUpdateListener fieldUpdater = owner.owner.listener;
            String fieldKey = owner.owner.field;
            // The cast throws ClassCastException if the listener is any other kind of
            // FieldUpdateListener.
            BiodataFieldUpdater biodataFieldUpdater = (BiodataFieldUpdater) fieldUpdater;
            biodataFieldUpdater.updateField(fieldKey, selectedProvince);
            owner.owner.self.dismiss(); // Dismiss the dialog
        } else {
            Toast.makeText(
                    owner.owner.context,
                    owner.owner.getString(R.string.hint_choose_province),
                    Toast.LENGTH_SHORT
            ).show();
        }
    }
}
