/*
 * Passes the chosen file to ContentReader as JSON text under data, because an Intent extra cannot
 * carry a JSONObject; read_mode is set to true.
 */
package app.callbacks;

import android.content.Intent;

import id.weldelin.kbk708660a.main.ContentReader;
import id.weldelin.kbk708660a.main.DetailBook;

import org.json.JSONObject;

/**
 * Opens the reader on the file chosen in BookChooserBuilder.
 */
public final class BookChooserCallback {

    public final DetailBook detailBook;

    public BookChooserCallback(DetailBook detailBook) {
        this.detailBook = detailBook;
    }

    public void onChosen(JSONObject file) {
        Intent intent = new Intent(detailBook, ContentReader.class);
        intent.putExtra("read_mode", true);
        intent.putExtra("data", file.toString());
        detailBook.startActivity(intent);
    }
}
