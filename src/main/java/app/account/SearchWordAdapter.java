package app.account;

import com.squareup.picasso.RequestCreator;
import androidx.appcompat.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.dialogs.LoadingDialogBuilder;

import id.weldelin.kbk708660a.R;

import java.util.ArrayList;
import java.util.HashMap;

import download.ApiCallback;
import download.ApiClient;
import download.RoundedTransformation;

import okhttp3.FormBody;

/**
 * Adapter for pages found by a word search
 */
public final class SearchWordAdapter extends RecyclerView.Adapter {
    /**
     * Kept so the reader can be told which word was searched.
     */
    public String keyword;
    public final Context context;
    public final ArrayList items;
    /**
     * Shared client instance, also the source of the Picasso loader for covers.
     */
    public final ApiClient api;
    //constructor
    public SearchWordAdapter(
            ArrayList<HashMap<String, String>> items,
            Context context,
            String keyword
    ) {
        //This is important, because it sets the data to show
        this.items = items;
        this.context = context;
        // Keyword
        this.keyword = keyword;
        // API
        this.api = ApiClient.getInstance(context);
    }

    /**
     * Static bridge that lets ReadClickListener reach the private request method.
     */
    public static void openDetail(SearchWordAdapter adapter, String bookId, int pageIdx) {
        adapter.getDetailBook(bookId, pageIdx);
    }

    /**
     * Get detail buku
     * Method POST dengan parameter body
     */
    private void getDetailBook(String bookId, int pageIdx) {
        // The loading dialog is handed to the API client with the request.
        LoadingDialogBuilder dialogBuilder = new LoadingDialogBuilder(this.context);
        dialogBuilder.setProgressText(this.context.getString(R.string.please_wait));
        // Create dialog
        AlertDialog dialog = dialogBuilder.create();
        // Show dialog
        dialog.show();

        // Request body
        FormBody body = new FormBody.Builder()
                .add("id_konten", bookId)
                .build();

        // Callback
        ApiCallback callback = new DetailResponseCallback(this, pageIdx);
        // HTTP Request
        this.api.post("https://books.example/api/wl/detailKonten", body, callback, dialog);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Get model
        HashMap book = (HashMap) this.items.get(position);
        // Get the viewHolder
        PageViewHolder holder = (PageViewHolder) viewHolder;

        // Set source to the views
        CharSequence bookTitle = (CharSequence) book.get("judul");
        holder.title.setText(bookTitle);

        // Page Index
        String pageIdx = context.getString(R.string.page) + ": " + (String) book.get("halaman");
        holder.pageIdx.setText(pageIdx);

        // Page Text
        CharSequence pageText = (CharSequence) book.get("hal_txt");
        holder.pageText.setText(pageText);

        // Get the cover
        String imageUrl = (String) book.get("cover");
        RequestCreator picassoCreator = api.getPicasso().load(imageUrl);
        // Request options
        picassoCreator.noFade();
        picassoCreator.placeholder(R.drawable.ic_image_placeholder);
        picassoCreator.fit();
        // Apply transformer
        picassoCreator.transform(new RoundedTransformation(22, 0));
        // Load into the cover image view
        picassoCreator.into(holder.cover, null);

        // Button open detail
        View.OnClickListener onDetailClick = new OpenDetailListener(this, book);
        holder.btnDetails.setOnClickListener(onDetailClick);

        // Button read
        View.OnClickListener onRead = new ReadClickListener(this,
                (String) book.get("id"), Integer.valueOf((String) book.get("hal_idx")));
        holder.btnRead.setOnClickListener(onRead);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int typeIndex) {
        //LayoutInflater's job is to inflate the xml layout
        LayoutInflater inflate = LayoutInflater.from(this.context);

        //Pass the reference of search_word_item.xml
        //false: indicating that the inflated layout should not be immediately added to the parent ViewGroup.
        View view = inflate.inflate(R.layout.search_word_item, viewGroup, false);
        //pass the view to PageViewHolder
        return new PageViewHolder(view);
    }

}
