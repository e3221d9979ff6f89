/*
 * Shows a selector's names as simple list rows. A tapped row writes its name into the input,
 * passes the id at the same position in the selector's ids to the callback if there is one, and
 * then closes the selector's dialog.
 */
package app.dialogs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import java.util.ArrayList;

/**
 * The rows of a selector, by name: a tap puts the name in the input, tells the callback (if any)
 * the row's id and closes the selector.
 */
public final class SelectorAdapter extends ArrayAdapter<String> implements View.OnClickListener {

    public final CustomAlertDialog selector;
    public final EditText editText;
    public final AreaCallback callback;

    public SelectorAdapter(CustomAlertDialog selector, Context context, ArrayList<String> names, EditText editText, AreaCallback callback) {
        super(context, android.R.layout.simple_list_item_1, names);
        this.selector = selector;
        this.editText = editText;
        this.callback = callback;
    }

    /**
     * Without a callback, a tap only fills the input and closes the selector.
     */
    public SelectorAdapter(CustomAlertDialog selector, Context context, ArrayList<String> names, EditText editText) {
        this(selector, context, names, editText, null);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        // Rows are recycled through convertView, so the tag is reset on every bind; without this,
        // a reused row would report its old position.
        row.setTag(position);
        row.setOnClickListener(this);
        return row;
    }

    @Override
    public void onClick(View row) {
        int position = (Integer) row.getTag();
        editText.setText(getItem(position));
        if (callback != null) {
            // This relies on selector.ids running parallel to names, so position 3 names and
            // identifies the same entry.
            callback.onSelected(selector.ids.get(position));
        }
        // The dialog closes only after the input and callback have been updated.
        selector.dialog.dismiss();
    }
}
