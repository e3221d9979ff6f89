/*
 * Applies the cart list reply to the DonationCart screen. It hides the spinner, replaces the
 * shared items list with the returned rows and sets the total. It then refreshes the adapter and
 * switches the empty state and the checkout button. A failed request broadcasts BROADCAST_LOGOUT.
 */
package app.callbacks;

import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import download.ApiCallback;
import download.ApiClient;
import id.weldelin.kbk708660a.main.DonationCart;

import org.json.JSONObject;

import util.AppLogger;

/**
 * The cart from the server: its books and total, or the empty state.
 */
public final class CartLoadCallback implements ApiCallback {

    public final DonationCart cart;

    public CartLoadCallback(DonationCart cart) {
        this.cart = cart;
    }

    @Override
    public void onResponse(JSONObject response) {
        cart.progressLayout.setVisibility(View.GONE);
        try {
            // The list is cleared before the code check, so a non-200 reply leaves an empty cart
            // rather than stale rows.
            cart.items.clear();
            if (response.getInt("code") == 200) {
                ApiClient.appendJsonArray(cart.items, response.getJSONArray("data"));
                cart.totalText.setText(response.getString("total_desimal"));
            }
            cart.adapter.notifyDataSetChanged();
            boolean empty = cart.items.isEmpty();
            cart.emptyLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
            // Checkout is enabled only while at least one book is listed.
            cart.checkoutButton.setEnabled(!empty);
        } catch (Exception e) {
            AppLogger.logException(e, "[APP]");
        }
    }

    @Override
    public void onError(JSONObject response) {
        AppLogger.sendBroadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(cart));
    }
}
