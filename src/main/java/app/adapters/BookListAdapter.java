package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.RequestCreator;

import download.ApiClient;
import id.weldelin.kbk708660a.R;
import id.weldelin.kbk708660a.main.DetailBook;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Books by cover, title and author; a tap opens the book's detail.
 */
public class BookListAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    public final ArrayList items;
    public final Context context;
    public final int rowLayout;

    public BookListAdapter(ArrayList items, Context context, int rowLayout) {
        this.items = items;
        this.context = context;
        this.rowLayout = rowLayout;
    }

    public BookListAdapter(ArrayList items, Context context) {
        this(items, context, R.layout.book_row);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowViewHolder(LayoutInflater.from(context).inflate(rowLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        HashMap<String, String> book = (HashMap<String, String>) items.get(position);
        RowViewHolder holder = (RowViewHolder) viewHolder;
        holder.name.setText(book.get("judul"));
        holder.detail.setText(book.get("penulis"));
        RequestCreator cover = ApiClient.getInstance(context).getPicasso().load(book.get("cover_file"));
        cover.placeholder(R.drawable.ic_image_placeholder);
        cover.error(R.drawable.ic_image_placeholder);
        cover.into(holder.image, null);
        holder.itemView.setTag(book.get("id_konten"));
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onClick(View row) {
        context.startActivity(new Intent(context, DetailBook.class).putExtra("id_konten", (String) row.getTag()));
    }
}
