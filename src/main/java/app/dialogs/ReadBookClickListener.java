/*
 * Continue handler for DonaturDialog. It dismisses the dialog and starts ContentReader in read
 * mode with the book's JSON as the "data" extra. The dialog's listener must be a DetailHolder, or
 * the cast throws.
 */
package app.dialogs;

import android.content.Intent;
import android.view.View;

import id.weldelin.kbk708660a.main.ContentReader;
import id.weldelin.kbk708660a.main.DetailBook;

import app.callbacks.DetailHolder;

public final class ReadBookClickListener implements View.OnClickListener {
	public final DonaturDialog donaturDialog;

	public ReadBookClickListener(DonaturDialog d) { super(); this.donaturDialog = d; }

	@Override
	public void onClick(View view) {
		this.donaturDialog.dialog.dismiss();
		DetailHolder holder = (DetailHolder) this.donaturDialog.listener;
		DetailBook book = holder.detailBook;
		String jsonData = book.bookJson.toString();
		Intent reader = new Intent(book.self, ContentReader.class);
		reader.putExtra("read_mode", true);
		reader.putExtra("data", jsonData);
		book.startActivity(reader);
	}
}
