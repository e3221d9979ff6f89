/*
 * Binds rows held as string maps by wrapping each map in a JSONObject. For the name, the detail
 * line and the picture it takes the first key present, through HomeEntryAdapter.first, so one
 * adapter serves rows of differing shape. Picasso loads the picture with a placeholder, and a tap
 * goes to EntryClickListener, which chooses a screen from the keys the row has.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.RequestCreator;

import download.ApiClient;
import id.weldelin.kbk708660a.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Books (or partners, or quotes of books) by picture, name and a line under it; a tap opens what
 * the row names.
 */
public class BookListAdapter extends RecyclerView.Adapter {

    public final ArrayList items;
    public final Context context;
    /**
     * The row layout to inflate: the two-argument constructor passes book_row, and RelatedAdapter
     * passes related_item.
     */
    public final int rowLayout;

    public BookListAdapter(ArrayList items, Context context, int rowLayout) {
        this.items = items;
        this.context = context;
        this.rowLayout = rowLayout;
    }

    public BookListAdapter(ArrayList items, Context context) {
        this(items, context, R.layout.book_row);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowViewHolder(LayoutInflater.from(context).inflate(rowLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        JSONObject row = new JSONObject((HashMap<String, String>) items.get(position));
        RowViewHolder holder = (RowViewHolder) viewHolder;
        holder.name.setText(HomeEntryAdapter.first(row, "judul", "nama"));
        holder.detail.setText(HomeEntryAdapter.first(row, "kutipan", "penulis", "keterangan"));
        String picture = HomeEntryAdapter.first(row, "cover_file", "logo");
        // An empty picture string becomes null, which Picasso accepts by showing the placeholder;
        // an empty path string would be rejected instead.
        RequestCreator cover = ApiClient.getInstance(context).getPicasso().load(picture.isEmpty() ? null : picture);
        cover.placeholder(R.drawable.ic_image_placeholder);
        cover.error(R.drawable.ic_image_placeholder);
        cover.into(holder.image, null);
        holder.itemView.setOnClickListener(new EntryClickListener(context, row));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
