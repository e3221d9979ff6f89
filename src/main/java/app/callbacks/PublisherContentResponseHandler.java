/*
 * Handles one reply for publisher content. Both progress views are hidden and the loading flag is
 * cleared first. On success it enables the load-more button, records the overall count, shows the
 * result dialog and appends any returned items. Other codes show the server message in the error
 * layout. Callback errors only send BROADCAST_LOGOUT locally.
 */
package app.callbacks;

import download.ApiClient;
import android.view.View;

import util.AppLogger;
import download.ApiCallback;
import id.weldelin.kbk708660a.main.PublisherContent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PublisherContentResponseHandler implements ApiCallback {
    public final PublisherContent content;

    public PublisherContentResponseHandler(PublisherContent publisherContentActivity) {
        this.content = publisherContentActivity;
    }

    @Override
    public final void onResponse(final JSONObject data) {
        try {
            content.loading = false;
            content.progressLayout.setVisibility(View.GONE);
            content.loadMoreLayout.setVisibility(View.GONE);

            if (data.getInt("code") == 200) {
                content.loadMoreButton.setEnabled(true);
                content.loadMoreButton.setVisibility(View.VISIBLE);
                content.totalCount = data.getInt("count");
                // The result dialog is shown on every successful reply, even one with zero items.
                content.resultDialog.show();
                if (data.getInt("total") > 0) {
                    // 'total' is the size of this page: for example, 15 already loaded plus a page
                    // total of 15 gives a loadedCount of 30.
                    content.loadedCount += data.getInt("total");
                    JSONArray books = data.getJSONArray("data");
                    ApiClient.appendJsonArray(content.items, books);
                    content.adapter.notifyDataSetChanged();
                }
            } else {
                // Show error message
                content.errorLayout.setVisibility(View.VISIBLE);
                content.errorMessage.setText(data.getString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onError(final JSONObject data) {
        AppLogger.sendBroadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(content.context));
    }
}
