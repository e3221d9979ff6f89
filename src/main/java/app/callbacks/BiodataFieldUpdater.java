/*
 * Sends one edited profile field to the server as a single-pair form post. updateField first shows
 * a progress dialog built on the edit screen. It then picks an endpoint from the field name.
 * Finally it passes the form, a BiodataUpdateResponseHandler bound to the same detailBook, and the
 * open dialog to that screen's apiHelper.
 */
package app.callbacks;

import app.dialogs.FieldUpdateListener;
import app.dialogs.LoadingDialogBuilder;
import androidx.appcompat.app.AlertDialog;
import id.weldelin.kbk708660a.R;

public final class BiodataFieldUpdater implements FieldUpdateListener {

    public final BiodataEditHandler holder;

    public BiodataFieldUpdater(BiodataEditHandler holder) {
        this.holder = holder;
    }

    public final void updateField(String field, String value) {
        LoadingDialogBuilder dialogBuilder = new LoadingDialogBuilder(holder.detailBook.self);
        dialogBuilder.setProgressText(holder.detailBook.getString(R.string.please_wait));
        AlertDialog progressDialog = dialogBuilder.create();
        progressDialog.show();

        okhttp3.FormBody formBody;
        BiodataUpdateResponseHandler userInputCallback;
        String apiUrl;
        // The five address keys go to the address endpoint and any other key goes to the biodata
        // endpoint. Both branches build the same one-pair body, so only the target differs.
        if (field.equals("id_provinsi") || field.equals("id_kota") || field.equals("id_kecamatan")
                || field.equals("id_kelurahan") || field.equals("alamat")) {
            formBody = new okhttp3.FormBody.Builder()
                    .add(field, value)
                    .build();
            apiUrl = "https://books.example/api/wl/updateAddress";

        } else {
            formBody = new okhttp3.FormBody.Builder()
                    .add(field, value)
                    .build();
            apiUrl = "https://books.example/api/wl/updateBiodata";
        }

        userInputCallback = new BiodataUpdateResponseHandler(holder.detailBook);
        holder.detailBook.apiHelper.post(apiUrl, formBody,
                userInputCallback, progressDialog);
    }
}
