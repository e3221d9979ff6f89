package app.callbacks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import download.ApiCallback;
import id.weldelin.kbk708660a.main.Main;

import org.json.JSONObject;

/**
 * BROADCAST_CART (the donation cart changed): the cart is counted again; the cart menu shows, with
 * its count on the badge, while the cart holds books.
 */
public final class CartReceiver extends BroadcastReceiver implements ApiCallback {

    public final Main main;

    public CartReceiver(Main main) {
        this.main = main;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The whole cart is fetched only to count its rows.
        main.apiClient.get("https://library.example/api/wl/keranjang", this, null);
    }

    @Override
    public void onResponse(JSONObject response) {
        // A refusal counts as zero, which hides both the menu item and the badge.
        int count = response.optInt("code") == 200 ? response.optJSONArray("data").length() : 0;
        // Before the options menu is built the count is dropped; the next broadcast counts again.
        if (main.cartMenuItem != null) {
            main.cartMenuItem.setVisible(count > 0);
            main.cartTotalItem.setText(String.valueOf(count));
            main.cartTotalItem.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onError(JSONObject response) {
    }
}
