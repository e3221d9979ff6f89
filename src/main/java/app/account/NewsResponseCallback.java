/*
 * Handles the news list API reply for NewsFragment. On code 200 it replaces the loading indicator
 * with the list. When the reply reports shown rows, it appends the data array to the fragment's
 * items and refreshes the adapter. Other codes show the server message in the warning panel, and
 * an error reply shows an authentication message and broadcasts a logout.
 */
package app.account;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import id.weldelin.kbk708660a.R;

import org.json.JSONObject;

import download.ApiCallback;
import download.ApiClient;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import util.AppLogger;

public final class NewsResponseCallback implements ApiCallback {
    public final NewsFragment fragment;

    public NewsResponseCallback(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            if (response.getInt("code") == 200) {
                // Page 1 is the first load, so the full-screen progress layout gives way to the
                // list, while later pages only hide the bottom progress bar.
                if (fragment.page == 1) {
                    fragment.progressLayout.setVisibility(View.GONE);
                    fragment.refreshLayout.setVisibility(View.VISIBLE);
                } else {
                    fragment.progressBar.setVisibility(View.GONE);
                }
                response.getInt("count");
                // A show of 0 leaves the list untouched, so an empty later page only hides the
                // progress bar.
                if (response.getInt("show") > 0) {
                    response.getInt("show");
                    ApiClient.appendJsonArray(
                            fragment.newsItems,
                            response.getJSONArray("data")
                    );
                    fragment.adapter.notifyDataSetChanged();
                }
            } else {
                fragment.progressLayout.setVisibility(View.GONE);
                fragment.warningLayout.setVisibility(View.VISIBLE);
                fragment.warningText.setText(response.getString("msg"));
            }
        } catch (Exception e) {
            // Any JSON or view failure is only logged, leaving the views in whatever state they
            // had reached.
            AppLogger.logException(e, "[BOOKAPP]");
        }
    }

    @Override
    public void onError(JSONObject response) {
        Snackbar.make(fragment.refreshLayout, fragment.getString(R.string.error_authentication), Snackbar.LENGTH_SHORT).show();
        AppLogger.sendBroadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(fragment.context));
    }
}
