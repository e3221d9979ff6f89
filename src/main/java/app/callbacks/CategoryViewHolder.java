package app.callbacks;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import id.weldelin.kbk708660a.R;

/**
 * Holds the name of one department or category row.
 */
public final class CategoryViewHolder extends RecyclerView.ViewHolder {
    public final TextView name;

    public CategoryViewHolder(View itemView) {
        super(itemView);
        // Department and category rows share this holder, so both layouts need a view with the id
        // name.
        name = itemView.findViewById(R.id.name);
    }
}
