/*
 * Search results screen that pages through one of two search endpoints. Mode and keyword arrive as
 * fragment arguments. Mode GENERIC uses the general search endpoint with SearchResultAdapter, and
 * any other mode uses the sentence search endpoint with SearchWordAdapter. Both adapters wrap the
 * same items list, and each request asks for 50 rows of the current page. search restarts from
 * page 1, while the scroll, refresh and retry listeners are each handed this fragment.
 */
package app.account;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import id.weldelin.kbk708660a.R;

import java.util.ArrayList;

import okhttp3.FormBody;

import download.ApiClient;
import download.ItemSpacingDecoration;

public class SearchFragment extends Fragment {
    public ApiClient api;
    /**
     * Raw list shared by reference with whichever adapter is created, so rows added here appear
     * once the adapter is notified.
     */
    public final ArrayList items = new ArrayList<>();
    public SearchResultAdapter genericAdapter;
    public SearchWordAdapter sentenceAdapter;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * One-based page number sent with each request, which search resets to 1.
     */
    public int page = 1;
    /**
     * Rows asked for per request, also handed to the endless scroll listener.
     */
    public final int pageLimit = 50;
    public int totalRows = 0;
    public int resultCount = 0;
    public String mode;
    public String keyword;
    /**
     * Set to true whenever a page request starts.
     */
    public boolean loading = false;
    public View progressLayout;
    public TextView progressText;
    public ProgressBar progressBar;
    public View warningLayout;
    public View emptyLayout;
    public TextView warningText;
    public Button retryButton;
    public Context context;

    public SearchFragment() {
    }

    /**
     * Stores mode and query as fragment arguments so they survive recreation and onCreate can read
     * them back.
     */
    public static SearchFragment newInstance(String mode, String query) {
        SearchFragment fragment = new SearchFragment();
        Bundle args = new Bundle();
        args.putString("mode", mode);
        args.putString("keyword", query);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Starts a new query from page 1 with the totals and list reset; anything left in items
     * would otherwise be shown above the new results.
     */
    public final void search(String keyword) {
        // The sentence adapter holds its own copy of the keyword, so it is updated as well; it is
        // null in GENERIC mode or before the view exists.
        this.keyword = keyword;
        if (sentenceAdapter != null) {
            sentenceAdapter.keyword = keyword;
        }
        this.totalRows = 0;
        this.resultCount = 0;
        this.page = 1;
        this.items.clear();
        fetchPage();
    }

    public final void fetchPage() {
        // Sends the current page, the 50-row limit and the keyword as form fields.
        FormBody body = new FormBody.Builder()
                .add("page", String.valueOf(page))
                .add("limit", String.valueOf(pageLimit))
                .add("keyword", keyword)
                .build();

        loading = true;
        // Page 1 replaces the whole list area with the progress layout, while later pages keep the
        // list visible and show only the bottom progress bar.
        if (page == 1) {
            warningLayout.setVisibility(View.GONE);
            progressLayout.setVisibility(View.VISIBLE);
            progressText.setText(context.getString(R.string.searching_data));
            swipeRefreshLayout.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
        }

        // Any mode other than GENERIC goes to the sentence search endpoint with its own callback.
        if (mode.equals("GENERIC")) {
            this.api.post("https://books.example/api/wl/searching", body, new SearchResultsCallback(this), null);
        } else {
            this.api.post("https://books.example/api/wl/searchingKalimat", body, new SearchWordCallback(this), null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Context and the ApiClient are captured here, before onViewCreated and fetchPage use
        // them.
        this.context = getContext();
        this.api = ApiClient.getInstance(this.context);
        if (getArguments() != null) {
            mode = getArguments().getString("mode");
            keyword = getArguments().getString("keyword");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressLayout = view.findViewById(R.id.progressLayout);
        warningLayout = view.findViewById(R.id.warningLayout);
        emptyLayout = view.findViewById(R.id.emptyLayout);
        progressText = progressLayout.findViewById(R.id.progressText);
        warningText = warningLayout.findViewById(R.id.warningText);
        TextView emptyText = emptyLayout.findViewById(R.id.emptyText);
        retryButton = warningLayout.findViewById(R.id.btnWarning);
        Button btnEmpty = emptyLayout.findViewById(R.id.btnEmpty);

        recyclerView = view.findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        progressBar = view.findViewById(R.id.progressBar);
        retryButton.setText(context.getString(R.string.retry));

        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        // The adapter follows the mode, and both adapters get the same items list and spacing
        // decoration.
        if (mode.equals("GENERIC")) {
            genericAdapter = new SearchResultAdapter(items, context);
            recyclerView.addItemDecoration(new ItemSpacingDecoration(16, 0));
            recyclerView.setAdapter(genericAdapter);
        } else {
            sentenceAdapter = new SearchWordAdapter(items, context, keyword);
            recyclerView.addItemDecoration(new ItemSpacingDecoration(16, 0));
            recyclerView.setAdapter(sentenceAdapter);
        }
        recyclerView.addOnScrollListener(new EndlessScrollListener(this, pageLimit, layoutManager));

        swipeRefreshLayout.setOnRefreshListener(new RefreshListener(this));
        retryButton.setOnClickListener(new ReloadClickListener(this));
        // The first request runs only here, after the progress, warning and list views are bound,
        // because fetchPage uses them.
        fetchPage();
    }
}
