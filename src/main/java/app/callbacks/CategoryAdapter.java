/*
 * Binds the department's categories to rows that show only the name. The categories are held as
 * maps in a list owned by the Categories screen, and each row's tap opens its category through
 * EntryClickListener.
 */
package app.callbacks;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import id.weldelin.kbk708660a.R;
import id.weldelin.kbk708660a.main.Categories;

import app.adapters.EntryClickListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * The categories of the selected department, by name; a tap opens the category's books.
 */
public final class CategoryAdapter extends RecyclerView.Adapter {

    public final ArrayList items;
    public final Categories categories;

    public CategoryAdapter(ArrayList items, Categories categories) {
        this.items = items;
        this.categories = categories;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(categories).inflate(R.layout.category_item, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Every item must be a string map; any other type makes this unchecked cast fail when the
        // row is bound.
        HashMap<String, String> category = (HashMap<String, String>) items.get(position);
        ((CategoryViewHolder) viewHolder).name.setText(category.get("nama_kategori"));
        // A new listener is made on each bind from a JSON copy of the category map, so a recycled
        // row opens the category it currently shows.
        viewHolder.itemView.setOnClickListener(new EntryClickListener(categories, new JSONObject(category)));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
