/*
 * Caches the views of one bookshelf_item row by id when the holder is built: the read and return
 * buttons, the cover image, and the title, author and publisher texts. Binding then reuses them
 * without searching the view tree again.
 */
package app.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import id.weldelin.kbk708660a.R;

public final class BookshelfViewHolder extends RecyclerView.ViewHolder
{
    public final MaterialButton readButton;
    public final MaterialButton returnButton;
    public final ImageView cover;
    public final TextView title;
    public final TextView author;
    public final TextView publisher;

    public BookshelfViewHolder(View itemView)
    {
        super(itemView);
        readButton = itemView.findViewById(R.id.btnRead);
        returnButton = itemView.findViewById(R.id.btnReturn);
        cover = itemView.findViewById(R.id.cover);
        title = itemView.findViewById(R.id.title);
        author = itemView.findViewById(R.id.author);
        publisher = itemView.findViewById(R.id.publisher);
    }
}
