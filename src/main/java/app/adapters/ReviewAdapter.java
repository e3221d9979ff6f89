/*
 * Binds review maps into review_item rows and acts as the single click handler for all of them.
 * Each bound row carries its review map as the view's tag, and onClick reads that tag back to open
 * ReviewDetailDialog with the reviewer's photo, name and text.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.dialogs.ReviewDetailDialog;

import id.weldelin.kbk708660a.R;
import id.weldelin.kbk708660a.main.DetailBook;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The book's reviews by reviewer and text; a tap shows the whole review.
 */
public final class ReviewAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    public final ArrayList items;
    public final DetailBook detailBook;

    public ReviewAdapter(ArrayList items, DetailBook detailBook) {
        this.items = items;
        this.detailBook = detailBook;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowViewHolder(LayoutInflater.from(detailBook).inflate(R.layout.review_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        HashMap<String, String> review = (HashMap<String, String>) items.get(position);
        RowViewHolder holder = (RowViewHolder) viewHolder;
        holder.name.setText(review.get("nama"));
        holder.detail.setText(review.get("ulasan"));
        // Keeping the map on the view lets one listener serve every row. A recycled row gets a new
        // tag on each bind, so a tap opens the review the row currently shows.
        holder.itemView.setTag(review);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onClick(View row) {
        HashMap<String, String> review = (HashMap<String, String>) row.getTag();
        new ReviewDetailDialog(detailBook, review.get("url_foto"), review.get("nama"), review.get("ulasan")).create().show();
    }
}
