/*
 * Serves as both the borrow button's click handler and the callback for the request it posts. A
 * click shows a please-wait dialog and posts the book id, passing that dialog along with the
 * request. The reply decides among three outcomes: the success layout in place of the refresh
 * layout, a prompt to complete the profile, or a toast.
 */
package app.callbacks;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.dialogs.CustomAlertDialog;
import app.dialogs.LoadingDialogBuilder;

import download.ApiCallback;
import id.weldelin.kbk708660a.R;
import id.weldelin.kbk708660a.main.DetailBook;

import okhttp3.FormBody;

import org.json.JSONObject;

import util.AppLogger;

/**
 * Borrows the book (pinjamBuku). Done: the success notice. A profile that lacks a field the
 * library needs first: the user is asked to complete it (BiodataEditHandler), and the borrow goes
 * on once it is saved. Any other refusal: the server's word.
 */
public final class BorrowClickListener implements View.OnClickListener, ApiCallback {

    public final DetailBook detailBook;

    public BorrowClickListener(DetailBook detailBook) {
        this.detailBook = detailBook;
    }

    @Override
    public void onClick(View view) {
        LoadingDialogBuilder progress = new LoadingDialogBuilder(detailBook);
        progress.setProgressText(detailBook.getString(R.string.please_wait));
        AlertDialog dialog = progress.create();
        dialog.show();
        FormBody body = new FormBody.Builder().add("id_konten", detailBook.bookId).build();
        // This listener never dismisses the dialog itself; the dialog goes to the post along with
        // the body.
        detailBook.apiHelper.post("https://bookshelf.example/api/wl/pinjamBuku", body, this, dialog);
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            // getInt throws when code is missing, and the catch only logs, so such a reply leaves
            // the screen unchanged and shows no message.
            int code = response.getInt("code");
            if (code == 200) {
                detailBook.refreshLayout.setVisibility(View.GONE);
                detailBook.successText.setText(response.getString("msg"));
                detailBook.successLayout.setVisibility(View.VISIBLE);
                // the shelf shows the new loan
                AppLogger.sendBroadcast("BROADCAST_SHELF", LocalBroadcastManager.getInstance(detailBook));
            } else if (response.has("field")) {
                // The missing field's name and the reply's data object, turned into JSON text, go
                // to BiodataEditHandler, which puts both into Bundle strings for the completion
                // sheet. A reply with field but no data object throws here, so no prompt appears.
                CustomAlertDialog ask = new CustomAlertDialog(detailBook, new BiodataEditHandler(detailBook,
                        response.getString("field"), response.getJSONObject("data").toString()));
                ask.setAlertTitle(detailBook.getString(R.string.complete_profile));
                ask.setAlertMessage(response.getString("msg"));
                ask.create().show();
            } else {
                Toast.makeText(detailBook, response.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            AppLogger.logException(e, "[APP]");
        }
    }

    @Override
    public void onError(JSONObject response) {
        AppLogger.sendBroadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(detailBook));
    }
}
