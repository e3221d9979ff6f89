package app.adapters;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.RequestCreator;

import id.weldelin.kbk708660a.R;
import id.weldelin.kbk708660a.main.DetailBook;

import java.util.ArrayList;
import java.util.HashMap;

import download.RoundedTransformation;

/**
 * Related books by cover and title; a tap opens the book's detail.
 */
public final class RelatedAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    public final ArrayList items;
    public final DetailBook detailBook;

    public RelatedAdapter(ArrayList items, DetailBook detailBook) {
        this.items = items;
        this.detailBook = detailBook;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowViewHolder(LayoutInflater.from(detailBook).inflate(R.layout.related_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        HashMap<String, String> book = (HashMap<String, String>) items.get(position);
        RowViewHolder holder = (RowViewHolder) viewHolder;
        holder.name.setText(book.get("judul"));
        RequestCreator request = detailBook.apiHelper.getPicasso().load(book.get("cover_file"));
        request.placeholder(R.drawable.ic_image_placeholder);
        request.error(R.drawable.ic_image_placeholder);
        request.fit();
        request.transform(new RoundedTransformation(12, 0));
        request.into(holder.image, null);
        holder.itemView.setTag(book.get("id"));
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onClick(View row) {
        detailBook.startActivity(new Intent(detailBook, DetailBook.class).putExtra("id_konten", (String) row.getTag()));
    }
}
