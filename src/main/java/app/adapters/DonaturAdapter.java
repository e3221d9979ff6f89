/*
 * Backs a RecyclerView of donor maps, binding each into a donatur_item row through RowViewHolder:
 * the name view shows the map's nama and the detail view shows jumlah.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import id.weldelin.kbk708660a.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The donors of a book, by name and what they gave.
 */
public final class DonaturAdapter extends RecyclerView.Adapter {

    public final ArrayList<HashMap<String, String>> items;
    public final Context context;

    public DonaturAdapter(ArrayList<HashMap<String, String>> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowViewHolder(LayoutInflater.from(context).inflate(R.layout.donatur_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        RowViewHolder holder = (RowViewHolder) viewHolder;
        // A missing key gives null from the map, and TextView.setText shows null as empty text, so
        // the row stays blank instead of failing.
        holder.name.setText(items.get(position).get("nama"));
        holder.detail.setText(items.get(position).get("jumlah"));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
