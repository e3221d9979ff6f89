/*
 * Removes one book from the donation cart after the user confirms a dialog. onPositive posts the
 * content id, and the reply shows the server's message and reloads the cart so the list matches
 * the server. Cancelling does nothing, and a failed request broadcasts BROADCAST_LOGOUT.
 */
package app.callbacks;

import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.dialogs.DialogCallback;

import download.ApiCallback;
import id.weldelin.kbk708660a.main.DonationCart;

import okhttp3.FormBody;

import org.json.JSONObject;

import util.AppLogger;

/**
 * Takes a book out of the cart once the user confirms (hapusKeranjang), then loads the cart again.
 */
public final class CartItemRemover implements DialogCallback, ApiCallback {

    public final DonationCart cart;
    public final String contentId;

    public CartItemRemover(DonationCart cart, String contentId) {
        this.cart = cart;
        this.contentId = contentId;
    }

    @Override
    public void onPositive() {
        FormBody body = new FormBody.Builder().add("id_konten", contentId).build();
        cart.apiClient.post("https://library.example/api/wl/hapusKeranjang", body, this, null);
    }

    @Override
    public void onNegative() {
    }

    @Override
    public void onResponse(JSONObject response) {
        Toast.makeText(cart, response.optString("msg"), Toast.LENGTH_SHORT).show();
        // The cart is reloaded after every reply, not only on success, so the rows reflect what
        // the server holds.
        cart.loadCart();
    }

    @Override
    public void onError(JSONObject response) {
        AppLogger.sendBroadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(cart));
    }
}
