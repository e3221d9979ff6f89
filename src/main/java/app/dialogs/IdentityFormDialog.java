/*
 * Builds a dialog that lists the identity kinds by their nama. When a row is tapped, the id of the
 * map at that position goes to the listener.
 */
package app.dialogs;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import id.weldelin.kbk708660a.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists the kinds of identity by name; the one chosen goes to the listener by its id.
 */
public final class IdentityFormDialog extends AlertDialog.Builder implements DialogInterface.OnClickListener {

    public final ArrayList<HashMap<String, String>> identities;
    public final AreaCallback listener;

    public IdentityFormDialog(Context context, ArrayList<HashMap<String, String>> identities, AreaCallback listener) {
        super(context);
        this.identities = identities;
        this.listener = listener;
        // Names keep the list's order, so the tapped index points back to the same map.
        String[] names = new String[identities.size()];
        for (int i = 0; i < names.length; i++) {
            // A map without nama gives a null row label.
            names[i] = identities.get(i).get("nama");
        }
        setTitle(R.string.identity);
        setItems(names, this);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The id is read from the same map; a map without id passes null.
        listener.onSelected(identities.get(which).get("id"));
    }
}
