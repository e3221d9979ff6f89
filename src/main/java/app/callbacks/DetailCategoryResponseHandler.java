/*
 * Handles one reply of the paged category-detail request and writes the result back into the
 * DetailCategory activity's fields. It clears the activity's loading flag first. A reply with code
 * 200 appends its items to the shared list and shows the content. Any other code shows the server
 * message in the error layout. The activity's totalCount and loadedCount hold the server's overall
 * count and how many items are loaded so far.
 */
package app.callbacks;

import download.ApiClient;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import util.AppLogger;
import download.ApiCallback;
import id.weldelin.kbk708660a.R;
import id.weldelin.kbk708660a.main.DetailCategory;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.json.JSONObject;

public final class DetailCategoryResponseHandler implements ApiCallback {

    public final DetailCategory category;

    public DetailCategoryResponseHandler(DetailCategory detailCategoryActivity) {
        this.category = detailCategoryActivity;
    }

    @Override
    public final void onResponse(final JSONObject data) {
        try {
            // Cleared before any parsing, so the flag is false even when a field below is missing
            // and throws.
            category.loading = false;

            if (data.getInt("code") == 200) {
                category.progressLayout.setVisibility(View.GONE);
                category.loadMoreProgress.setVisibility(View.GONE);
                category.contentLayout.setVisibility(View.VISIBLE);
                // A page with total 0 leaves the list and both counters untouched. Otherwise
                // loadedCount grows by this page's size: for example, 20 loaded plus a page total
                // of 10 gives 30.
                if (data.getInt("total") > 0) {
                    category.totalCount = data.getInt("count");
                    category.loadedCount += data.getInt("total");
                    ApiClient.appendJsonArray(category.items, data.getJSONArray("data"));
                    category.adapter.notifyDataSetChanged();
                }
            } else {
                // Page 1 hides the full progress layout, and later pages hide the load-more
                // progress instead.
                if (category.page == 1) {
                    category.progressLayout.setVisibility(View.GONE);
                } else {
                    category.loadMoreProgress.setVisibility(View.GONE);
                }
                category.errorMessage.setText(data.getString("msg"));
                category.errorLayout.setVisibility(View.VISIBLE);
                category.contentLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onError(final JSONObject data) {
        // Shows an authentication message, then sends BROADCAST_LOGOUT through the local broadcast
        // manager.
        Snackbar.make(category.contentLayout, category.getString(R.string.error_authentication), Snackbar.LENGTH_SHORT).show();
        AppLogger.sendBroadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(category.context));
    }
}
