/*
 * Feeds cart rows into a RecyclerView from a list of string maps, one map per item. Each bind
 * copies the title, author, publisher and price text into the holder and loads the cover through
 * the shared ApiClient's Picasso. It also attaches a fresh CartItemClickListener carrying the row
 * position and its id_konten value.
 */
package app.callbacks;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.RequestCreator;

import download.ApiClient;
import download.RoundedTransformation;
import id.weldelin.kbk708660a.R;

import java.util.ArrayList;
import java.util.HashMap;

public class CartItemAdapter extends RecyclerView.Adapter {

    /**
     * This is a raw list, and each element must be a HashMap<String, String>, because
     * onBindViewHolder casts it without checking.
     */
    public final ArrayList items;
    public final ApiClient requestHelper;
    public final CartItemListener listener;
    public final Context context;

    public CartItemAdapter(ArrayList<HashMap<String, String>> items, Context context, CartItemListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;

        // The shared ApiClient instance supplies the image loader used for every cover.
        requestHelper = ApiClient.getInstance(context);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        // Every row inflates the same cart_item layout, and the int argument is never read.
        // Passing the parent with attachToRoot false takes layout params from the RecyclerView
        // without adding the view to it.
        View itemView = LayoutInflater.from(context).inflate(R.layout.cart_item, parent, false);
        return new CartItemViewHolder(this, itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        HashMap<String, String> item = (HashMap<String, String>) items.get(position);
        final String contentId = item.get("id_konten");

        CartItemViewHolder viewHolder = (CartItemViewHolder) holder;
        viewHolder.title.setText(item.get("judul"));
        viewHolder.author.setText(item.get("penulis"));
        viewHolder.publisher.setText(item.get("penerbit"));
        viewHolder.price.setText(item.get("harga_desimal"));

        // fit() sizes the image to the cover view once that view is laid out. noFade skips the
        // fade-in, and the placeholder shows until loading ends.
        RequestCreator requestCreator = requestHelper.getPicasso().load(item.get("img_file"));
        requestCreator.noFade();
        requestCreator.fit();
        requestCreator.transform(new RoundedTransformation(22, 0));
        requestCreator.placeholder(R.drawable.ic_image_placeholder);
        requestCreator.into(viewHolder.cover, null);

        // A new listener replaces whatever a recycled holder carried, so a click reports the
        // position and id of the row bound last.
        CartItemClickListener onClickListener = new CartItemClickListener(this, position, contentId);
        viewHolder.container.setOnClickListener(onClickListener);
    }

    @Override
    public int getItemCount() {
        // The size is read from the live list, so items the owner appends appear after a notify
        // call.
        return items.size();
    }
}
