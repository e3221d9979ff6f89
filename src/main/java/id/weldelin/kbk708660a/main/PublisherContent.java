/*
 * Sets up two bottom sheets, a keyword filter and a result list, then loads page 1. loadPage is
 * the one request path here: it marks loading, shows progress, disables load-more and posts
 * publisher id, keyword, page and limit, with PublisherContentResponseHandler taking the reply.
 * The filter, search and load-more listeners are built with the activity, so page, keyword,
 * loading, the counts and items held here are the state they all share.
 */
package id.weldelin.kbk708660a.main;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;

import id.weldelin.kbk708660a.R;

import app.adapters.BookListAdapter;
import app.callbacks.PublisherContentClickListener;
import app.callbacks.PublisherContentResponseHandler;
import app.callbacks.PublisherFilterListener;
import app.callbacks.PublisherLoadMoreListener;

import download.ApiClient;

import java.util.ArrayList;

import okhttp3.FormBody;

/**
 * A publisher's books (extras id_penerbit, nama) in a sheet of results, a page at a time; the
 * filter sheet searches them by title.
 */
public class PublisherContent extends AppCompatActivity {

    public static final int PAGE_SIZE = 10;

    public Context context;
    public ApiClient apiClient;
    /**
     * keyword starts empty, so the first request carries an empty keyword rather than null.
     */
    public String publisherId, keyword = "";
    public boolean loading;
    /**
     * page starts at 1, which makes the first load use the full-screen progress.
     */
    public int page = 1, totalCount, loadedCount;
    public View progressLayout, errorLayout, loadMoreLayout;
    public TextView errorMessage;
    public EditText keywordInput;
    public MaterialButton loadMoreButton;
    public BottomSheetDialog filterDialog, resultDialog;
    public final ArrayList items = new ArrayList<>();
    public BookListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publisher_content);
        context = this;
        apiClient = ApiClient.getInstance(this);
        publisherId = getIntent().getStringExtra("id_penerbit");
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getIntent().getStringExtra("nama"));
        setSupportActionBar(toolbar);
        progressLayout = findViewById(R.id.progressLayout);
        errorLayout = findViewById(R.id.errorLayout);
        errorMessage = findViewById(R.id.errorMessage);
        findViewById(R.id.btnFilter).setOnClickListener(new PublisherContentClickListener(this));

        filterDialog = new BottomSheetDialog(this);
        filterDialog.setContentView(R.layout.publisher_filter);
        keywordInput = filterDialog.findViewById(R.id.keyword);
        filterDialog.findViewById(R.id.btnSearch).setOnClickListener(new PublisherFilterListener(this));

        resultDialog = new BottomSheetDialog(this);
        resultDialog.setContentView(R.layout.publisher_result);
        // The list lives inside the result sheet, not the activity layout, so it is only seen
        // while that sheet is shown.
        RecyclerView list = resultDialog.findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BookListAdapter(items, this);
        list.setAdapter(adapter);
        loadMoreLayout = resultDialog.findViewById(R.id.loadMoreLayout);
        loadMoreButton = resultDialog.findViewById(R.id.loadMoreButton);
        loadMoreButton.setOnClickListener(new PublisherLoadMoreListener(this));
        // Called last because loadPage touches loadMoreButton, which is only set just above;
        // calling it earlier would fail on a null field.
        loadPage();
    }

    /**
     * Asks for the page named by page of the books whose title has the keyword.
     */
    public void loadPage() {
        loading = true;
        (page == 1 ? progressLayout : loadMoreLayout).setVisibility(View.VISIBLE);
        // Disabled so a second tap can't ask for the same page while this one is out; nothing in
        // this class enables it again.
        loadMoreButton.setEnabled(false);
        FormBody body = new FormBody.Builder()
                .add("id_penerbit", publisherId)
                .add("keyword", keyword)
                .add("page", String.valueOf(page))
                .add("limit", String.valueOf(PAGE_SIZE))
                .build();
        apiClient.post("https://books.example/api/wl/kontenPenerbit", body, new PublisherContentResponseHandler(this), null);
    }
}
