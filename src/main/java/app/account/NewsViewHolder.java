/*
 * Caches the title, date, owner, cover image and container views of one news row, so each bind
 * avoids searching the view tree. Any id missing from a layout leaves its field null.
 */
package app.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import id.weldelin.kbk708660a.R;

public final class NewsViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleText;
    public final TextView dateText;
    public final TextView ownerText;
    public final ImageView coverImage;
    public final RelativeLayout container;

    public NewsViewHolder(View view) {
        super(view);

        titleText = view.findViewById(R.id.newsTitle);
        dateText = view.findViewById(R.id.newsDate);
        ownerText = view.findViewById(R.id.newsOwner);
        coverImage = view.findViewById(R.id.newsCover);
        container = view.findViewById(R.id.container);
    }
}
