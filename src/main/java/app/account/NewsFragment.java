/*
 * Shows a paged list of news fetched by POST from the news API. onViewCreated looks up the
 * progress, warning and list views. It then attaches the adapter over the newsItems list, adds the
 * scroll, refresh and retry listeners, and requests the first page. getNews shows the full-screen
 * progress layout for page 1, or only the small progress bar for later pages, and posts page and
 * limit as form fields. The callback and each listener receive this fragment, and its fields are
 * public.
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

import download.ApiClient;

import id.weldelin.kbk708660a.R;

import java.util.ArrayList;

import okhttp3.FormBody;

public class NewsFragment extends Fragment {

    public View progressLayout, warningLayout;
    public Context context;
    public SwipeRefreshLayout refreshLayout;
    public NewsAdapter adapter;
    public RecyclerView recyclerView;
    public TextView progressText, warningText;
    /**
     * The list is final and is handed to the adapter by reference, so the rows always come from
     * this same list object.
     */
    public final ArrayList newsItems = new ArrayList();
    public ProgressBar progressBar;
    /**
     * Page 1 is the first load. getNews hides the list behind the progress layout only in this
     * case.
     */
    public int page = 1;
    public ApiClient apiClient;
    /**
     * Sent as the "limit" form field, so each request asks for at most 50 items.
     */
    public final int pageSize = 50;


    public NewsFragment() {

    }

    /**
     * Static entry point for code holding a fragment reference, since getNews is private.
     */
    public static void reloadNews(NewsFragment fragment) {
        fragment.getNews();
    }

    private void getNews(){
        // getNews uses views found in onViewCreated and the context set in onCreate. Calling it
        // earlier fails on null fields.
        if (page == 1) {
            progressLayout.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
            progressText.setText(context.getString(R.string.please_wait));
        } else {
            progressBar.setVisibility(View.VISIBLE);
        }

        FormBody formBody;
        formBody = new FormBody.Builder()
                .add("page", String.valueOf(page))
                .add("limit", String.valueOf(pageSize))
                .build();

        String url = "https://books.example/api/wl/news";
        // The response goes to NewsResponseCallback, which must reset the progress views.
        apiClient.post(url, formBody, new NewsResponseCallback(this), null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The context is stored once here and later used by getNews and the adapter. It is null if
        // the fragment is not yet attached.
        this.context = getContext();
        apiClient = ApiClient.getInstance(context);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_base, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        apiClient = ApiClient.getInstance(context);
    }

    @Override
    public void onStop()     {
        super.onStop();
    }

    // method untuk memanggil semua komponen dengan inisial id
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // ini komponen base fragment yg dibuat untuk layout fragment utama
        warningLayout = view.findViewById(R.id.warningLayout);
        progressLayout = view.findViewById(R.id.progressLayout);
        Button btnWarning = view.findViewById(R.id.btnWarning);
        btnWarning.setOnClickListener(new NewsRetryListener(this));
        refreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        progressText = progressLayout.findViewById(R.id.progressText);
        warningText = warningLayout.findViewById(R.id.warningText);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // The scroll listener receives both this fragment and the layout manager that positions
        // the rows.
        recyclerView.addOnScrollListener(new NewsScrollListener(this, layoutManager));

        progressBar = view.findViewById(R.id.progressBar);


        adapter = new NewsAdapter(newsItems, context);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new ListRefreshListener(this));
        // The first request runs only after the views, adapter and listeners exist, using the
        // current page (1 on a fresh fragment).
        getNews();
    }
}
