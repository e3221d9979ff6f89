/*
 * Shows the user's shelf of content in a RecyclerView. Once the views exist, it switches to the
 * progress layout, posts page and limit to storeUserKonten and passes the reply to
 * ShelfLoadCallback. A receiver for the local BROADCAST_SHELF action stays registered from
 * onCreate until onDestroy. Swipe-to-refresh and the warning button get listeners built around
 * this fragment. refreshBookshelf lets those helpers start getBookshelfData, which is private.
 */
package app.account;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;

import id.weldelin.kbk708660a.R;

import java.util.ArrayList;

import okhttp3.FormBody;

import download.ApiClient;
import download.ItemSpacingDecoration;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class BookshelfFragment extends Fragment
{
    /**
     * Passed as the second argument to ItemSpacingDecoration.
     */
    public static final int NO_VALUE = 0;
    public int page = 1;
    /**
     * At most 100 entries are requested per call; this class never changes page from 1.
     */
    public final int limit = 100;
    /**
     * Backing list given to BookshelfAdapter by reference, so entries added here show once the
     * adapter is notified.
     */
    public final ArrayList items = new ArrayList<>();
    public final ShelfBroadcastReceiver receiver = new ShelfBroadcastReceiver(this);
    public Context context;
    public ApiClient apiClient;
    public View warningLayout;
    public View progressLayout;
    public View emptyLayout;
    public TextView progressText;
    public TextView warningText;
    public TextView emptyText;
    public RecyclerView recyclerView;
    public Button warningButton;
    public SwipeRefreshLayout swipeRefresh;
    public BookshelfAdapter adapter;
    public RelativeLayout infoContainer;

    public BookshelfFragment()
    {
    }

    /**
     * Static hook so helper classes that hold the fragment can start a reload, since
     * getBookshelfData is private.
     */
    public static void refreshBookshelf(BookshelfFragment fragment)
    {
        fragment.getBookshelfData();
    }

    /**
     * Shows the progress layout and hides the list and warning before posting; this method never
     * switches them back.
     */
    private void getBookshelfData()
    {
        progressLayout.setVisibility(View.VISIBLE);
        progressText.setText(context.getString(R.string.please_wait));
        swipeRefresh.setVisibility(View.GONE);
        warningLayout.setVisibility(View.GONE);

        FormBody postData = new FormBody.Builder()
                .add("page", String.valueOf(page))
                .add("limit", String.valueOf(limit))
                .build();

        ShelfLoadCallback callback = new ShelfLoadCallback(this);
        // No progress dialog is passed, because the in-layout progress view already shows the wait
        // state.
        apiClient.post("https://library.example/api/wl/storeUserKonten", postData, callback, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The context cached here is used again in onDestroy to unregister. Registration and
        // removal therefore use the same LocalBroadcastManager.
        context = getContext();
        apiClient = ApiClient.getInstance(context);
        LocalBroadcastManager localBroadcast = LocalBroadcastManager.getInstance(context);
        localBroadcast.registerReceiver(receiver, new IntentFilter("BROADCAST_SHELF"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_book_shelf, container, false);
    }

    @Override
    public void onDestroy()
    {
        LocalBroadcastManager localBroadcast = LocalBroadcastManager.getInstance(context);
        localBroadcast.unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The client is fetched again on each resume, replacing the reference taken in onCreate.
        apiClient = ApiClient.getInstance(context);
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        warningLayout = view.findViewById(R.id.warningLayout);
        progressLayout = view.findViewById(R.id.progressLayout);
        emptyLayout = view.findViewById(R.id.emptyLayout);
        warningButton = view.findViewById(R.id.btnWarning);
        swipeRefresh = view.findViewById(R.id.swipeRefreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        // These text views are looked up inside their own layouts, so each layout must contain the
        // matching id.
        progressText = progressLayout.findViewById(R.id.progressText);
        warningText = warningLayout.findViewById(R.id.warningText);
        emptyText = emptyLayout.findViewById(R.id.emptyText);
        // The empty state's button is hidden on this screen.
        emptyLayout.findViewById(R.id.btnEmpty).setVisibility(View.GONE);

        warningButton.setOnClickListener(new WarningButtonListener(this));
        infoContainer = view.findViewById(R.id.infoContainer);
        MaterialButton btnCloseInfo = view.findViewById(R.id.btnCloseInfo);
        btnCloseInfo.setOnClickListener(new CloseInfoClickListener(this));

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter gets the shared items list and a BookshelfItemHandler that wraps this
        // fragment for row actions.
        adapter = new BookshelfAdapter(items, context, new BookshelfItemHandler(this));
        recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration(new ItemSpacingDecoration(16, NO_VALUE));
        // A view holds a single click listener, so this RetryButtonListener replaces the
        // WarningButtonListener set above.
        warningButton.setOnClickListener(new RetryButtonListener(this));
        swipeRefresh.setOnRefreshListener(new ShelfRefreshListener(this));
        // The first load must come after the lookups above, because getBookshelfData uses those
        // layouts and text views.
        getBookshelfData();
    }
}
