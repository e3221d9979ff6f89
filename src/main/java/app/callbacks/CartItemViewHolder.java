/*
 * Holds the views of one donation cart row. They are looked up once by id when the row is
 * inflated, so binding can set the title, author, publisher, price and cover without searching the
 * layout again.
 */
package app.callbacks;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import id.weldelin.kbk708660a.R;

/**
 * One row of the donation cart: the book, its price and cover.
 */
public final class CartItemViewHolder extends RecyclerView.ViewHolder {
    public final LinearLayout container;
    public final TextView title, author, publisher, price;
    public final ImageView cover;

    public CartItemViewHolder(CartItemAdapter adapter, View itemView) {
        super(itemView);
        container = itemView.findViewById(R.id.container);
        title = itemView.findViewById(R.id.title);
        author = itemView.findViewById(R.id.author);
        publisher = itemView.findViewById(R.id.publisher);
        price = itemView.findViewById(R.id.price);
        cover = itemView.findViewById(R.id.cover);
    }
}
