package app.callbacks;

import android.view.View;

import app.dialogs.DonaturDialog;

import id.weldelin.kbk708660a.main.DetailBook;

import org.json.JSONArray;

/**
 * Read: where the book names its donors they are shown first, and their dialog opens the reader;
 * otherwise the reader opens (or the chooser of the book's files).
 */
public final class ReadClickListener implements View.OnClickListener {

    public final DetailBook detailBook;

    public ReadClickListener(DetailBook detailBook) {
        this.detailBook = detailBook;
    }

    @Override
    public void onClick(View view) {
        JSONArray donors = detailBook.bookJson.optJSONArray("donatur");
        // A null or empty donatur array skips the dialog. DetailHolder lets the dialog open this
        // book's reader afterwards.
        if (donors != null && donors.length() > 0) {
            new DonaturDialog(detailBook, donors, new DetailHolder(detailBook)).create().show();
        } else {
            DetailBook.openReader(detailBook);
        }
    }
}
