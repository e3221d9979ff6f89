/*
 * Binds the user's shelf entries, each a string map, to bookshelf_item rows and wires each row's
 * read and return buttons. Covers load through the shared ApiClient's Picasso with a placeholder
 * and rounded corners. checkLoan shows a progress dialog and posts the content id to checkPinjam.
 * It hands the reply to LoanCheckCallback, which opens the reader on code 200.
 */
package app.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.RequestCreator;

import id.weldelin.kbk708660a.R;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.FormBody;

import app.dialogs.LoadingDialogBuilder;
import download.ApiClient;
import download.RoundedTransformation;
import androidx.appcompat.app.AlertDialog;

public final class BookshelfAdapter extends RecyclerView.Adapter
{
    public final ArrayList books;
    public final Context context;
    public final ApiClient apiClient;
    public final BookshelfItemListener listener;

    /**
     * The list is stored by reference, so changes the caller makes to it show after the adapter is
     * notified.
     */
    public BookshelfAdapter(ArrayList<HashMap<String, String>> books, Context context, BookshelfItemListener listener)
    {
        this.books = books;
        this.context = context;
        this.listener = listener;
        this.apiClient = ApiClient.getInstance(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.bookshelf_item, parent, false);
        return new BookshelfViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {
        HashMap dataMap = (HashMap) books.get(position);
        BookshelfViewHolder holder = (BookshelfViewHolder) viewHolder;

        // Shelf maps use id for the content id and judul_buku, nama_penulis and nama_penerbit for
        // text. Search result maps use id_konten, judul, penulis and penerbit instead.
        String contentId = (String) dataMap.get("id");
        holder.title.setText((CharSequence) dataMap.get("judul_buku"));
        holder.author.setText((CharSequence) dataMap.get("nama_penulis"));
        holder.publisher.setText((CharSequence) dataMap.get("nama_penerbit"));
        RequestCreator request = apiClient.getPicasso().load((String) dataMap.get("cover"));
        request.noFade();
        request.placeholder(R.drawable.ic_image_placeholder);
        request.fit();
        request.transform(new RoundedTransformation(22, 0));
        // With a null callback, load success or failure is not reported back to this adapter.
        request.into(holder.cover, null);

        // The listener captures the position at bind time, so it keeps that index until the row is
        // bound again.
        ReturnClickListener returnListener = new ReturnClickListener(this, position);
        holder.returnButton.setOnClickListener(returnListener);

        ShelfReadClickListener readListener = new ShelfReadClickListener(this, contentId, dataMap);
        holder.readButton.setOnClickListener(readListener);
    }

    @Override
    public int getItemCount()
    {
        return books.size();
    }

    /**
     * Static so row listeners can start the check with only the adapter. Only contentId is sent to
     * the server; bookId is handed to LoanCheckCallback.
     */
    public static void checkLoan(BookshelfAdapter adapter, String contentId, String bookId)
    {
        LoadingDialogBuilder loadingDialogBuilder = new LoadingDialogBuilder(adapter.context);
        loadingDialogBuilder.setProgressText(adapter.context.getString(R.string.check_reading_permission));
        AlertDialog progressDialog = loadingDialogBuilder.create();
        progressDialog.show();

        FormBody postData = new FormBody.Builder()
                .add("id_konten", contentId)
                .build();

        LoanCheckCallback callback = new LoanCheckCallback(adapter, bookId);
        // Unlike the shelf list load, this post receives the progress dialog, which is already
        // showing before the request starts.
        adapter.apiClient.post("https://library.example/api/wl/checkPinjam",
                postData, callback, progressDialog);
    }
}
