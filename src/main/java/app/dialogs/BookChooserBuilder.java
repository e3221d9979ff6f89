/*
 * Builds a dialog that lists a book's files by their judul. When a row is tapped, the file object
 * at that same position goes to the callback.
 */
package app.dialogs;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import app.callbacks.BookChooserCallback;

import id.weldelin.kbk708660a.R;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Lists the files of a book by title; the chosen one goes to the callback.
 */
public final class BookChooserBuilder extends AlertDialog.Builder implements DialogInterface.OnClickListener {

    public final JSONArray files;
    public final BookChooserCallback callback;

    /**
     * The constructor throws JSONException if any entry is not an object or lacks judul, in which
     * case no dialog is built.
     */
    public BookChooserBuilder(Context context, JSONArray files, BookChooserCallback callback) throws JSONException {
        super(context);
        this.files = files;
        this.callback = callback;
        // Titles keep the array's order, so the tapped row index is also the index into files.
        String[] titles = new String[files.length()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = files.getJSONObject(i).getString("judul");
        }
        setTitle(R.string.choose_book);
        setItems(titles, this);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            callback.onChosen(files.getJSONObject(which));
        } catch (JSONException e) {
            // A lookup failure is only printed, and the callback is not called.
            e.printStackTrace();
        }
    }
}
