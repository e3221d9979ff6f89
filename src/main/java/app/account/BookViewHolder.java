/*
 * Looks up the title, author, publisher, stock, cover and two button views of one list row once,
 * so binding code can set them without searching the row again.
 */
package app.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import id.weldelin.kbk708660a.R;

public final class BookViewHolder extends RecyclerView.ViewHolder {
    public final TextView title;
    public final TextView author;
    public final TextView publisher;
    public final TextView stock;
    public final ImageView cover;
    public final MaterialButton btnDetails;
    public final MaterialButton btnRead;

    public BookViewHolder (View itemView) {
        // The super call must come first; it stores itemView, and RecyclerView then reuses this
        // holder for that row view.
        super(itemView);
        // Initialize objects
        this.title = itemView.findViewById(R.id.title);
        // findViewById returns null for an id the inflated row lacks, so the row layout must
        // define all seven ids.
        this.author = itemView.findViewById(R.id.author);
        this.publisher = itemView.findViewById(R.id.publisher);
        this.stock = itemView.findViewById(R.id.stock);
        this.cover = itemView.findViewById(R.id.cover);
        this.btnDetails = itemView.findViewById(R.id.btnDetails);
        this.btnRead = itemView.findViewById(R.id.btnRead);
    }
}
