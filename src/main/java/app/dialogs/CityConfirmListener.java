/*
 * Handles a submit press for the city step. If a city has been picked, it passes the field key and
 * the city to the profile updater and closes the sheet. Otherwise it shows a short toast asking
 * for a city.
 */
package app.dialogs;

import android.view.View;
import android.widget.Toast;

import id.weldelin.kbk708660a.R;

import app.callbacks.BiodataFieldUpdater;

public final class CityConfirmListener implements View.OnClickListener {

    public final CityLoadCallback owner;

    public CityConfirmListener(CityLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        String selectedCity = owner.owner.selectedCity;
        // Null means no city has been picked through the selector yet.
        if(selectedCity != null) {
            FieldUpdateListener fieldUpdater = owner.owner.listener;
            String fieldKey = owner.owner.field;
            // The cast throws ClassCastException if the listener is any other kind of
            // FieldUpdateListener.
            BiodataFieldUpdater biodataFieldUpdater = (BiodataFieldUpdater) fieldUpdater;
            biodataFieldUpdater.updateField(fieldKey, selectedCity);
            owner.owner.self.dismiss(); // Dismiss the dialog
        } else {
            Toast.makeText(
                    owner.owner.context,
                    owner.owner.getString(R.string.hint_choose_city),
                    Toast.LENGTH_SHORT
            ).show();
        }
    }
}
