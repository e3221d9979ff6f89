/*
 * Binds the shared department list to department_item rows. Each map gives a name and a selected
 * flag; the flag picks either a dark background with white text or a light gray background with
 * dark text. All rows share one DepartmentSelectListener, which finds the tapped row from its
 * position.
 */
package app.callbacks;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import id.weldelin.kbk708660a.R;
import id.weldelin.kbk708660a.main.Categories;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The strip of departments; the one marked "selected" is drawn in the primary colour, and a tap
 * selects another.
 */
public final class DepartmentAdapter extends RecyclerView.Adapter {

    public final ArrayList items;
    public final Categories categories;
    public final DepartmentSelectListener listener;

    public DepartmentAdapter(ArrayList items, Categories categories, DepartmentSelectListener listener) {
        this.items = items;
        this.categories = categories;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(categories).inflate(R.layout.department_item, parent, false);
        // CategoryViewHolder is reused here, so department_item must contain a TextView with the
        // id name.
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        HashMap<String, String> department = (HashMap<String, String>) items.get(position);
        CategoryViewHolder holder = (CategoryViewHolder) viewHolder;
        // Only the exact string "true" marks a department as selected; a missing key or any other
        // value draws it unselected.
        boolean selected = "true".equals(department.get("selected"));
        holder.name.setText(department.get("nama_departemen"));
        holder.name.setBackgroundColor(ContextCompat.getColor(categories, selected ? R.color.primary_dark_color : R.color.lightGray));
        holder.name.setTextColor(ContextCompat.getColor(categories, selected ? R.color.white : R.color.primary_dark_color));
        // The same listener goes on every row; it works out the position from the tapped view
        // instead of capturing it.
        holder.itemView.setOnClickListener(listener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
