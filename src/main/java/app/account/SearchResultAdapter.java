/*
 * Binds search results, each a string map, to search_generic_item rows with title, author,
 * publisher, a stock line and a rounded cover. The details button opens DetailBook directly
 * through BookClickListener. The read button goes through openBookDetail, which shows a progress
 * dialog and posts the content id to detailKonten. BookDetailCallback then opens the reader or
 * shows the server message.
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

public final class SearchResultAdapter extends RecyclerView.Adapter
{
    public final ArrayList items;
    public final Context context;
    public final ApiClient apiClient;

    public SearchResultAdapter(ArrayList<HashMap<String, String>> items, Context context)
    {
        this.items = items;
        this.context = context;
        this.apiClient = ApiClient.getInstance(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.search_generic_item, parent, false);
        return new BookViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {
        HashMap dataMap = (HashMap) items.get(position);
        BookViewHolder holder = (BookViewHolder) viewHolder;
        // Search rows key the content id as id_konten. It is passed to the read listener here, and
        // BookClickListener reads it again from the map.
        String contentId = (String) dataMap.get("id_konten");
        holder.title.setText((CharSequence) dataMap.get("judul"));
        holder.author.setText((CharSequence) dataMap.get("penulis"));
        holder.publisher.setText((CharSequence) dataMap.get("penerbit"));

        String stok = (String) dataMap.get("stok");
        String qty = (String) dataMap.get("qty");
        // Built as label, colon, stok, slash, qty. For example, stok 2 and qty 5 give "Stock: 2/5"
        // when the label is Stock. A missing key prints as null.
        String stock = context.getString(R.string.stock) + ": " + stok + "/" + qty;
        holder.stock.setText(stock);

        RequestCreator request = apiClient.getPicasso().load((String) dataMap.get("cover_file"));
        request.noFade();
        request.placeholder(R.drawable.ic_image_placeholder);
        request.fit();
        request.transform(new RoundedTransformation(22, 0));
        request.into(holder.cover, null);

        BookClickListener detailListener = new BookClickListener(this, dataMap);
        holder.btnDetails.setOnClickListener(detailListener);

        ResultReadClickListener readListener = new ResultReadClickListener(this, contentId);
        holder.btnRead.setOnClickListener(readListener);
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    /**
     * Static entry so ResultReadClickListener can reach the private request method.
     */
    public static void openBookDetail(SearchResultAdapter adapter, String bookId)
    {
        adapter.getBookDetail(bookId);
    }

    private void getBookDetail(String bookId)
    {
        LoadingDialogBuilder loadingDialogBuilder = new LoadingDialogBuilder(context);
        loadingDialogBuilder.setProgressText(context.getString(R.string.please_wait));
        AlertDialog progressDialog = loadingDialogBuilder.create();
        // The dialog is shown before posting and is passed to post together with the callback.
        progressDialog.show();

        FormBody postData = new FormBody.Builder()
                .add("id_konten", bookId)
                .build();

        BookDetailCallback callback = new BookDetailCallback(this);
        apiClient.post("https://library.example/api/wl/detailKonten",
                postData, callback, progressDialog);
    }
}
