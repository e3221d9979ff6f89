/*
 * Shows the home screen list. onCreate registers for BROADCAST_REFRESH_HOME and gets the shared
 * ApiClient; once the view exists, onViewCreated binds the views, wires the retry, pull-to-refresh
 * and scroll listeners, and calls loadData. loadData shows the progress panel, hides the refresh
 * layout and requests the home endpoint, handing the reply to InitialDataCallback. The public
 * fields are state shared with those listeners and callbacks, which read and write them directly.
 */
package app.account;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import id.weldelin.kbk708660a.R;

import java.util.ArrayList;

import okhttp3.FormBody;

import org.json.JSONArray;

import config.AppConfig;
import download.ApiCallback;
import download.ApiClient;
import app.adapters.HomeAdapter;

public class HomeFragment extends Fragment {
    /**
     * The same list is handed to the adapter, and the refresh paths clear it in place instead of
     * replacing it, so the adapter always keeps this reference.
     */
    public final ArrayList<Object> items;
    public RecyclerView recyclerView;
    public ApiClient api;
    /**
     * Starts false, and both refresh paths reset it to false before reloading, so extraData stays
     * out of the rebuilt list until the flag is set again.
     */
    public boolean hasExtraData;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Holds the unsorted sections of the latest home reply; HomeCallback replaces it with a new
     * array on each code-200 reply, then copies it, possibly reordered, into items.
     */
    public JSONArray homeItems;
    public TextView progressText;
    public TextView warningText;
    public View warningLayout, progressLayout;
    /**
     * Only read by the callback while hasExtraData is true.
     */
    public JSONArray extraData;
    /**
     * Set in onCreate and used for the broadcast manager, the API client and the adapter; it is
     * null before onCreate runs.
     */
    public Context context;
    /**
     * Null until the first successful HomeCallback reply creates it; later replies only notify it
     * of changes.
     */
    public HomeAdapter homeAdapter;
    /**
     * Created once in the constructor, so the instance registered in onCreate is the same one
     * unregistered in onDestroy.
     */
    public final HomeRefreshReceiver refreshReceiver;

    public HomeFragment() {
        this.items = new ArrayList<>();
        this.hasExtraData = false;
        this.refreshReceiver = new HomeRefreshReceiver(this);
    }

    /**
     * Load Data
     */
    public final void loadData() {
        // Show progress layout
        progressLayout.setVisibility(View.VISIBLE);
        // loadData writes views bound in onViewCreated, so it may only run after them.
        progressText.setText(getString(R.string.please_wait));
        // Disable refreshLayout
        refreshLayout.setVisibility(View.GONE);
        // Callback
        ApiCallback callback = new InitialDataCallback(this);
        // Get request
        this.api.get("https://books.example/api/wl/donasiBeranda", callback, null);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getContext();

        // Observe for HOME REFRESH
        IntentFilter filter = new IntentFilter("BROADCAST_REFRESH_HOME");
        // The receiver stays registered from onCreate until onDestroy, so a refresh broadcast can
        // arrive while no view exists; its handler then uses the views set by the last
        // onViewCreated.
        LocalBroadcastManager.getInstance(context).registerReceiver(refreshReceiver, filter);

        // Initialize API client
        api = ApiClient.getInstance(context);

        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // fragment_base must contain warningLayout, progressLayout, btnWarning, swipeRefreshLayout
        // and recyclerView, because onViewCreated uses each of them without null checks.
        return inflater.inflate(R.layout.fragment_base, container, false);
    }

    @Override
    public final void onDestroy() {
        // Uses the context stored in onCreate, so it removes the same registration made there.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(refreshReceiver);

        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Fetches the shared client again on every resume, replacing the reference taken in
        // onCreate.
        api = ApiClient.getInstance(context);
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // Layouts
        warningLayout = view.findViewById(R.id.warningLayout);
        progressLayout = view.findViewById(R.id.progressLayout);

        // Button
        Button buttonWarning = view.findViewById(R.id.btnWarning);
        buttonWarning.setOnClickListener(new HomeRetryListener(this));

        // Refresh layout
        this.refreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        // RecyclerView
        this.recyclerView = view.findViewById(R.id.recyclerView);
        // Layout manager
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Texts
        progressText = progressLayout.findViewById(R.id.progressText);
        // Both texts must be bound before loadData runs, since loadData writes progressText at
        // once.
        warningText = warningLayout.findViewById(R.id.warningText);

        /***
         * Refresh Content
         * Executed when user pull refresh
         */
        refreshLayout.setOnRefreshListener(new HomeRefreshListener(this));

        // Generate Prodi data for a specific client
        if (AppConfig.clientId.intValue() == 1191) {
            // The Prodi post runs only for client id 1191, before the home data request;
            // ProdiCallback only logs its reply, so the home list never waits on it.
            String nim = api.getNIM();

            /***
             * Posting Prodi
             */
            FormBody body = new FormBody.Builder()
                    .add("nim", nim)
                    .build();

            ApiCallback prodiCallback = new ProdiCallback(this);
            // The last argument is the slot that getDetailBook in SearchWordAdapter fills with its
            // loading dialog; passing null here shows no dialog.
            api.post("https://books.example/api/wl/generateProdi", body, prodiCallback, null);
        }

        /***
         * Scroll listener
         * Enables the refresh layout only while the list is at the top
         */
        recyclerView.addOnScrollListener(new HomeScrollListener(this));

        /**
         * Initial
         * Get Initial data
         */
        loadData();
    }
}
