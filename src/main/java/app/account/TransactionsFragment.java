/*
 * Paged list of the user's transactions for one status. newInstance stores a numeric type in the
 * arguments, and onCreate maps it to the status string sent to the server. onViewCreated binds the
 * views, attaches the scroll and refresh listeners with this fragment, then calls
 * loadTransactions. loadTransactions hides the list behind a progress view and posts page, status
 * and limit, and TransactionListCallback handles the reply.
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
import download.ItemSpacingDecoration;

import id.weldelin.kbk708660a.R;

import java.util.ArrayList;

import okhttp3.FormBody;

public class TransactionsFragment extends Fragment {

    public ApiClient dataManager;
    public Context context;
    public View progressLayout;
    public TextView progressText;
    public SwipeRefreshLayout swipeRefreshLayout;
    public TransactionAdapter adapter;
    public RecyclerView recyclerView;
    public View warningLayout;
    public TextView warningText;
    public View emptyLayout;

    /**
     * page starts at 1 and is sent as-is in each request; pageSize 50 is sent as the limit.
     */
    public int page = 1;
    public final int pageSize = 50;
    /**
     * Stays - unless onCreate matches a known type.
     */
    public String status = "-";

    /**
     * The adapter is built on this same list, so changes to items show once the adapter is
     * notified.
     */
    public final ArrayList items = new ArrayList<>();

    /**
     * The type is kept in the arguments Bundle, so it survives the system recreating the fragment.
     */
    public static TransactionsFragment newInstance(int type) {
        TransactionsFragment fragment = new TransactionsFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = getContext();
        this.dataManager = ApiClient.getInstance(this.context);

        // Only -1, 0, 1, 2 and 9 map to a status; type 5, for example, or no arguments at all,
        // leaves status as -.
        if (getArguments() != null) {
            int type = getArguments().getInt("type");
            if (type == -1) {
                status = "-1";
            } else if (type == 0) {
                status = "0";
            } else if (type == 1) {
                status = "1";
            } else if (type == 2) {
                status = "2";
            } else if (type == 9) {
                status = "9";
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_transactions, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        progressLayout = view.findViewById(R.id.progressLayout);
        progressText = progressLayout.findViewById(R.id.progressText);
        warningLayout = view.findViewById(R.id.warningLayout);
        warningText = warningLayout.findViewById(R.id.warningText);
        Button btnWarning = warningLayout.findViewById(R.id.btnWarning);
        emptyLayout = view.findViewById(R.id.emptyLayout);
        TextView emptyText = emptyLayout.findViewById(R.id.emptyText);
        Button emptyButton = emptyLayout.findViewById(R.id.btnEmpty);
        recyclerView = view.findViewById(R.id.recyclerView);
        final ProgressBar progressBar = view.findViewById(R.id.progressBar);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        this.recyclerView.setLayoutManager(layoutManager);
        // The scroll listener gets the same LinearLayoutManager the list uses, so it reads
        // positions from the active layout.
        this.recyclerView.addOnScrollListener(new TransactionScrollListener(this, layoutManager));

        this.adapter = new TransactionAdapter(this.items, this.context);
        this.recyclerView.setAdapter(this.adapter);
        recyclerView.addItemDecoration(new ItemSpacingDecoration(16, 0));
        this.swipeRefreshLayout.setOnRefreshListener(new TransactionRefreshListener(this));

        // The first load runs only after the views and adapter exist, because loadTransactions
        // touches progressLayout, progressText and swipeRefreshLayout.
        loadTransactions();
    }

    public final void loadTransactions() {
        // The list is hidden for the whole request, and nothing in this method shows it again.
        progressLayout.setVisibility(View.VISIBLE);
        progressText.setText(getString(R.string.please_wait));
        swipeRefreshLayout.setVisibility(View.GONE);

        // Example: the first load of type 1 posts page 1, status 1 and limit 50.
        FormBody body = new FormBody.Builder()
                .add("page", String.valueOf(this.page))
                .add("status", this.status)
                .add("limit", String.valueOf(this.pageSize))
                .build();
        this.dataManager.post("https://library.example/api/wl/transactionList", body,
                new TransactionListCallback(this), null);
    }
}
