/*
 * Forwards a tap on one cart row to the adapter's listener. The position and content id are fixed
 * when this listener is made, so they describe the row as it was bound at that moment.
 */
package app.callbacks;

import android.view.View;

/**
 * A tap on a cart row, handed to the cart's listener.
 */
public final class CartItemClickListener implements View.OnClickListener {

    public final CartItemAdapter adapter;
    public final int position;
    public final String contentId;

    public CartItemClickListener(CartItemAdapter adapter, int position, String contentId) {
        this.adapter = adapter;
        this.position = position;
        this.contentId = contentId;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onItemSelected(position, contentId);
    }
}
