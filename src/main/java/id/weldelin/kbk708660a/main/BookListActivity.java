/*
 * Base for the list screens: a subclass calls setUpList from onCreate, and only after that are the
 * shared fields set, so touching them earlier finds null. The adapter is built over the items list
 * held here, so the rows a screen adds to items are what the list shows once the adapter is told
 * of the change.
 */
package id.weldelin.kbk708660a.main;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import id.weldelin.kbk708660a.R;

import app.adapters.BookListAdapter;

import download.ApiClient;

import java.util.ArrayList;

/**
 * A list of books under a toolbar: the category, section and partner screens.
 */
public abstract class BookListActivity extends AppCompatActivity {

    public Context context;
    public ApiClient apiClient;
    public View progressLayout, contentLayout, errorLayout;
    public ProgressBar loadMoreProgress;
    public TextView errorMessage;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    /**
     * Raw list kept final, so the adapter and every screen share this one instance; clear and
     * refill it rather than replacing it.
     */
    public final ArrayList items = new ArrayList<>();
    public BookListAdapter adapter;

    /**
     * Shows the list layout under a toolbar with this title; pulling down to refresh is off until
     * a screen sets a listener.
     */
    protected void setUpList(String title) {
        setContentView(R.layout.activity_book_list);
        context = this;
        apiClient = ApiClient.getInstance(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        progressLayout = findViewById(R.id.progressLayout);
        contentLayout = findViewById(R.id.contentLayout);
        errorLayout = findViewById(R.id.errorLayout);
        errorMessage = findViewById(R.id.errorMessage);
        loadMoreProgress = findViewById(R.id.loadMoreProgress);
        refreshLayout = findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setEnabled(false);
        recyclerView = findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(this);
        // This same layoutManager field is what a screen hands to its scroll listener, as
        // DetailCategory does.
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BookListAdapter(items, this);
        recyclerView.setAdapter(adapter);
    }
}
