/*
 * Pages through users' donations. onCreate binds the loading, empty and error views and a list
 * whose adapter shares the donations list, then loads page 1. UserDonationScrollListener watches
 * the list and UserDonationResponseHandler takes each reply; both work on the public fields here.
 */
package id.weldelin.kbk708660a.main;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.BookListAdapter;
import app.callbacks.UserDonationResponseHandler;
import app.callbacks.UserDonationScrollListener;

import download.ApiClient;
import id.weldelin.kbk708660a.R;

import java.util.ArrayList;

import okhttp3.FormBody;

/**
 * The donations the library's users have made, a page at a time; a row opens its donor.
 */
public class UserDonationList extends AppCompatActivity {

    /**
     * Sent as limit with each request, so each page asks for 10 rows.
     */
    public static final int PAGE_SIZE = 10;

    public Context context;
    public ApiClient apiClient;
    public boolean isLoading;
    public int page = 1, totalItems, shownItems;
    /**
     * The adapter holds this same list, so rows added here appear once the adapter is notified.
     */
    public final ArrayList donations = new ArrayList<>();
    public BookListAdapter adapter;
    public RecyclerView donationList;
    public View loadingView, footerLoading, notFoundLayout, errorLayout;
    public TextView notFoundText, errorText;
    public Button notFoundButton, errorButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_donation_list);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        context = this;
        apiClient = ApiClient.getInstance(this);
        loadingView = findViewById(R.id.progressLayout);
        footerLoading = findViewById(R.id.footerLoading);
        notFoundLayout = findViewById(R.id.emptyLayout);
        notFoundText = notFoundLayout.findViewById(R.id.emptyText);
        notFoundButton = notFoundLayout.findViewById(R.id.btnEmpty);
        errorLayout = findViewById(R.id.warningLayout);
        errorText = errorLayout.findViewById(R.id.warningText);
        errorButton = errorLayout.findViewById(R.id.btnWarning);
        donationList = findViewById(R.id.recyclerView);
        // The scroll listener gets this same manager, so it reads positions from the one the list
        // uses.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        donationList.setLayoutManager(layoutManager);
        adapter = new BookListAdapter(donations, this);
        donationList.setAdapter(adapter);
        donationList.addOnScrollListener(new UserDonationScrollListener(this, layoutManager));
        loadPage();
    }

    public void loadPage() {
        // Set true before the request is sent; this method never clears it.
        isLoading = true;
        (page == 1 ? loadingView : footerLoading).setVisibility(View.VISIBLE);
        // Page 3, for example, posts page=3 and limit=10.
        FormBody body = new FormBody.Builder().add("page", String.valueOf(page)).add("limit", String.valueOf(PAGE_SIZE)).build();
        apiClient.post("https://library.example/api/wl/donasiPengguna", body, new UserDonationResponseHandler(this), null);
    }
}
