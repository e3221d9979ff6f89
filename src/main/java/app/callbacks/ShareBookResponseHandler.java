/*
 * Turns the server's share reply into a plain-text share sheet. The url from a 200 reply is joined
 * with the book's title, author and publisher into labelled lines and sent through ACTION_SEND.
 * Auth errors trigger the logout broadcast instead.
 */
package app.callbacks;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import util.AppLogger;
import download.ApiCallback;
import id.weldelin.kbk708660a.main.DetailBook;

import org.json.JSONObject;

public final class ShareBookResponseHandler implements ApiCallback {

    public final DetailBook detailBook;

    public ShareBookResponseHandler(DetailBook detailBook) {
        this.detailBook = detailBook;
    }

    @Override
    public final void onResponse(JSONObject response) {
        try {
            // Reviews are reloaded first, on every reply, including non-200 ones.
            DetailBook.loadReviews(detailBook);

            int code = response.getInt("code");
            if (code == 200) {
                String shareUrl = "Judul : " + detailBook.bookName + "\n\n"
                        + "Penulis : " + detailBook.bookWriter + "\n\n"
                        + "Penerbit : " + detailBook.bookPublish + "\n\n"
                        + "Url : "  + response.getString("url") + "\n";
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareUrl);
                shareIntent.setType("text/plain");
                detailBook.startActivity(shareIntent);
            }

        } catch (Exception e) {
            // A missing code or url key lands here, and nothing is shared.
            e.printStackTrace();
        }
    }

    @Override
    public final void onError(JSONObject response) {
        AppLogger.sendBroadcast("BROADCAST_LOGOUT",
                LocalBroadcastManager.getInstance(detailBook.self));
    }
}
