/*
 * Reply handler for the bookshelf list request. A transport error sends BROADCAST_LOGOUT, and a
 * non-200 code shows the server's msg in the warning view. A 200 reply hides the progress view,
 * switches between the empty view and the list by the total count, and appends the returned rows
 * to the shelf's items. It then caches those rows and starts BatchDownloader with the whole reply.
 */
package app.account;

import download.ApiClient;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.content.Intent;
import android.view.View;

import util.AppLogger;

import download.ApiCallback;

import id.weldelin.kbk708660a.R;
import id.weldelin.kbk708660a.utilities.BatchDownloader;

import org.json.JSONObject;

public final class ShelfLoadCallback implements ApiCallback {

    public ShelfLoadCallback(BookshelfFragment shelf) {
        this.shelf = shelf;
    }

    public final BookshelfFragment shelf;

    @Override
    public final void onError(JSONObject r) {
        AppLogger.sendBroadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(this.shelf.context));
    }

    @Override
    public final void onResponse(JSONObject r) {
        try {
            int code = r.getInt("code");
            if (code == 200) {
                this.shelf.progressLayout.setVisibility(View.GONE);

                int total = r.getInt("total");

                // Example: total 0 shows the empty layout with the empty-shelf text and leaves
                // swipeRefresh as it was, while total 12 hides the empty layout and shows the
                // list.
                if (total == 0) {
                    this.shelf.emptyLayout.setVisibility(View.VISIBLE);
                    this.shelf.emptyText.setText(this.shelf.context.getString(R.string.empty_shelf));

                } else {
                    this.shelf.emptyLayout.setVisibility(View.GONE);
                    this.shelf.swipeRefresh.setVisibility(View.VISIBLE);
                }

                // Rows are appended to items rather than replacing them, and cacheBooks gets the
                // whole accumulated list; show 0 skips the append, the cache and the download.
                if (r.getInt("show") > 0) {
                    ApiClient.appendJsonArray(this.shelf.items, r.getJSONArray("data"));
                    this.shelf.adapter.notifyDataSetChanged();
                    this.shelf.apiClient.cacheBooks(this.shelf.items);

                    Intent i = new Intent(this.shelf.context, BatchDownloader.class);
                    // The service receives the full reply, serialized to a string, under the extra
                    // named data.
                    i.putExtra("data", r.toString());
                    this.shelf.context.startService(i);
                }

            } else {
                this.shelf.progressLayout.setVisibility(View.GONE);
                this.shelf.warningText.setText(r.getString("msg"));
                this.shelf.warningLayout.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            // JSON errors such as a missing total or show key are logged with the [READER] tag;
            // views changed before the failure stay changed.
            AppLogger.logException(e, "[READER]");
        }
    }
}
