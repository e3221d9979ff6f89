package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import id.weldelin.kbk708660a.R;

/**
 * One row of a list: a name, and where the row has them a line of detail and an image.
 */
public final class RowViewHolder extends RecyclerView.ViewHolder {
    public final TextView name, detail;
    public final ImageView image;

    public RowViewHolder(View itemView) {
        super(itemView);
        name = itemView.findViewById(R.id.name);
        // findViewById gives null where a layout lacks the view, so detail and image may be null
        // for some rows.
        detail = itemView.findViewById(R.id.detail);
        image = itemView.findViewById(R.id.image);
    }
}
