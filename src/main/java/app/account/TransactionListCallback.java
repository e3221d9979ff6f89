/*
 * Handles the transaction list API reply for TransactionsFragment. Code 200 shows the list and
 * appends any returned rows to the fragment's items, and other codes show the server message in
 * the warning panel. An error reply shows an authentication message and broadcasts a logout.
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

public final class TransactionListCallback implements ApiCallback {
    public final TransactionsFragment fragment;

    public TransactionListCallback(TransactionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            // The full-screen progress is hidden first, whatever the code, so it is gone after
            // every reply, even one that later throws.
            fragment.progressLayout.setVisibility(View.GONE);
            if (response.getInt("code") == 200) {
                fragment.swipeRefreshLayout.setVisibility(View.VISIBLE);
                // Rows are appended and the adapter notified only when show is above 0.
                if (response.getInt("show") > 0) {
                    response.getInt("count");
                    response.getInt("show");
                    ApiClient.appendJsonArray(
                            fragment.items,
                            response.getJSONArray("data")
                    );
                    fragment.adapter.notifyDataSetChanged();
                }
            } else {
                fragment.warningLayout.setVisibility(View.VISIBLE);
                fragment.warningText.setText(response.getString("msg"));
            }
        } catch (Exception e) {
            // A parse or view failure shows the exception message in a snackbar and prints the
            // stack trace.
            Snackbar.make(fragment.swipeRefreshLayout, e.getMessage(), Snackbar.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    public void onError(JSONObject response) {
        Snackbar.make(fragment.swipeRefreshLayout, fragment.getString(R.string.error_authentication), Snackbar.LENGTH_SHORT).show();
        AppLogger.sendBroadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(fragment.context));
    }
}
