/*
 * Looks up the cover, title, page number, page text and read and details buttons of one
 * word-search result row once, from the search_word_item layout the adapter inflates.
 */
package app.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import id.weldelin.kbk708660a.R;

public final class PageViewHolder extends RecyclerView.ViewHolder {
    public final ImageView cover;
    public final TextView title;
    public final TextView pageIdx;
    public final TextView pageText;
    public final MaterialButton btnRead;
    public final MaterialButton btnDetails;

    public PageViewHolder(View itemView) {
        super(itemView);
        cover = itemView.findViewById(R.id.cover);
        title = itemView.findViewById(R.id.title);
        // onBindViewHolder fills pageIdx with a "Page: n" label built from the halaman key and
        // pageText from the hal_txt key.
        pageIdx = itemView.findViewById(R.id.pageIdx);
        pageText = itemView.findViewById(R.id.pageText);
        btnRead = itemView.findViewById(R.id.btnRead);
        btnDetails = itemView.findViewById(R.id.btnDetails);
    }
}
