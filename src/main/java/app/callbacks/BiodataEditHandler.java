package app.callbacks;

import android.os.Bundle;

import app.dialogs.ProfileCompletionDialog;
import app.dialogs.SelectionCallback;

import id.weldelin.kbk708660a.main.DetailBook;

/**
 * When the user agrees to complete the profile, opens ProfileCompletionDialog on the field that
 * the borrow lacked, with the user's data (the parent regions) the sheet reads.
 */
public final class BiodataEditHandler implements SelectionCallback {

    public final DetailBook detailBook;
    public final String field, data;

    public BiodataEditHandler(DetailBook detailBook, String field, String data) {
        this.detailBook = detailBook;
        this.field = field;
        this.data = data;
    }

    @Override
    public void onConfirm() {
        Bundle arguments = new Bundle();
        arguments.putString("field", field);
        arguments.putString("data", data);
        // field and data travel as fragment arguments rather than constructor values, so the sheet
        // can read them back when recreated.
        ProfileCompletionDialog sheet = new ProfileCompletionDialog(new BiodataFieldUpdater(this));
        sheet.setArguments(arguments);
        // The tag names the sheet in the fragment manager.
        sheet.show(detailBook.getSupportFragmentManager(), "profile_completion");
    }
}
