/*
 * Shows one book's details, with related titles, a short review list and the read, borrow, rate,
 * review and share actions. onCreate binds the views, attaches listener objects that each hold
 * this activity, picks bookId from the intent, then calls getDetailBook, which posts to the detail
 * endpoint and hands the reply to DetailBookCallback. The static helpers take the activity as a
 * parameter, so other classes can start the later requests. Those requests read the public fields
 * bookId, bookArray, bookJson and reviewItemArray. bookId must be set before the first request,
 * and bookArray and bookJson must be filled before openReader runs.
 */
package id.weldelin.kbk708660a.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;

import id.weldelin.kbk708660a.R;

import java.util.ArrayList;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONObject;

import app.adapters.ReviewAdapter;
import app.adapters.RelatedAdapter;

import app.dialogs.BookChooserBuilder;

import app.callbacks.BookChooserCallback;
import app.callbacks.BorrowClickListener;
import app.callbacks.CreateReviewClickListener;
import app.callbacks.DetailBookCallback;
import app.callbacks.ReadClickListener;
import app.callbacks.RateClickListener;
import app.callbacks.RefreshListener;
import app.callbacks.ReviewDialogCloseListener;
import app.callbacks.ReviewSaveListener;
import app.callbacks.ReviewStatusCallback;
import app.callbacks.ReviewsLoadCallback;
import app.callbacks.SeeAllReviewsClickListener;
import app.callbacks.ShareBookResponseHandler;
import app.callbacks.ShareClickListener;
import app.callbacks.SuccessRetryListener;
import app.callbacks.WarningRetryListener;

import download.ApiClient;
import download.EdgeSpacingDecoration;
import download.ItemSpacingDecoration;

public class DetailBook extends AppCompatActivity {

    public ApiClient apiHelper;
    // declare common variables
    public final DetailBook self = this;
    /**
     * Of these, only bookId is assigned in this class, in onCreate. Every request here sends it as
     * id_konten.
     */
    public String bookId, bookCover, bookName, bookWriter, bookPublish;
    /**
     * openReader turns this object into a string and passes it as the "data" extra to
     * ContentReader.
     */
    public JSONObject bookJson;
    /**
     * openReader takes a length above 1 to mean there are several files. It treats entry 0 as this
     * book.
     */
    public JSONArray bookArray;
    // declare interface objects
    public View progressLayout, warningLayout, successLayout;
    public Button warningButton, successButton;
    public TextView progressText, warningText, successText;
    public SwipeRefreshLayout refreshLayout;
    public TextView titleView, authorView, yearView,  publisherView, rateView, pageView, stockView, synopsisView;
    public ImageView coverView, csrLogoView;
    public MaterialButton readButton, borrowButton, rateButton, createReviewButton;
    public RecyclerView recyclerView, reviewRecycler;
    public RelatedAdapter adapter;
    /**
     * Raw lists that the adapters are built on. Anything that fills them must notify the matching
     * adapter before the rows change.
     */
    public final ArrayList itemArray = new ArrayList<>();
    public final ArrayList reviewItemArray = new ArrayList<>();
    public ReviewAdapter reviewAdapter;
    // declare layout for input rate number
    public LinearLayout ratingContainer;
    public LinearLayout reviewContainer;
    public RatingBar ratingBar;
    // declare alert dialog function for reading object
    public final ReadClickListener readClick = new ReadClickListener(this);
    public final BorrowClickListener borrowClick  = new BorrowClickListener(this);
    public final RateClickListener rateClick = new RateClickListener(this);
    public final ShareClickListener shareClick = new ShareClickListener(this);
    public final CreateReviewClickListener reviewClick = new CreateReviewClickListener(this);
    public final SeeAllReviewsClickListener seeAllReviews = new SeeAllReviewsClickListener(this);

    public BottomSheetDialog reviewDialog;
    public TextView seeAllReviewCaption;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_detail_book);
        // get the apiHelper instance
        apiHelper = ApiClient.getInstance(self);
        // declare progress layout
        progressLayout = findViewById(R.id.progressLayout);
        // declare warning layout
        warningLayout = findViewById(R.id.warningLayout);
        warningText  = warningLayout.findViewById(R.id.warningText);
        warningButton = warningLayout.findViewById(R.id.btnWarning);
        // declare success layout
        successLayout = findViewById(R.id.successLayout);
        successText = successLayout.findViewById(R.id.successText);
        successButton = successLayout.findViewById(R.id.btnSuccess);
        // get title
        TextView title = findViewById(R.id.title);

        // declare main toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        progressText = progressLayout.findViewById(R.id.progressText);

        // get the swipe refresh object
        refreshLayout = findViewById(R.id.swipeRefreshLayout);

        warningButton.setOnClickListener(new WarningRetryListener(this));

        //get the book data information
        coverView = findViewById(R.id.cover);
        csrLogoView = findViewById(R.id.csrLogo);
        titleView = findViewById(R.id.bookTitle);
        authorView = findViewById(R.id.bookAuthor);
        yearView = findViewById(R.id.bookYear);
        publisherView = findViewById(R.id.bookPublisher);
        pageView = findViewById(R.id.bookPage);
        stockView = findViewById(R.id.bookStock);
        rateView = findViewById(R.id.bookRate);
        synopsisView = findViewById(R.id.bookSinopsis);
        readButton = findViewById(R.id.btnRead);
        borrowButton = findViewById(R.id.btnBorrow);
        rateButton = findViewById(R.id.btnRate);

        refreshLayout.setOnRefreshListener(new RefreshListener(this));

        // get recycler view object of catalogues
        recyclerView = findViewById(R.id.recyclerView);
        // declare linear layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(self, LinearLayoutManager.HORIZONTAL, false);
        // set linear layout manager
        recyclerView.setLayoutManager(layoutManager);
        // create instance of RelatedAdapter
        adapter = new RelatedAdapter(itemArray, self);
        // set adapter to the recycler view
        recyclerView.setAdapter(adapter);
        // Puts 16 of edge spacing around the horizontal strip of related books.
        recyclerView.addItemDecoration(new EdgeSpacingDecoration(16));

        ratingContainer = findViewById(R.id.ratingContainer);
        // The rating input stays hidden until something outside onCreate shows it.
        ratingContainer.setVisibility(View.GONE);
        ratingBar = findViewById(R.id.ratingBar);
        rateButton.setOnClickListener(rateClick);

        borrowButton.setOnClickListener(borrowClick);
        successButton.setOnClickListener(new SuccessRetryListener(this));
        readButton.setOnClickListener(readClick);

        reviewContainer = findViewById(R.id.reviewContainer);
        reviewRecycler  = findViewById(R.id.recyclerReview);
        createReviewButton = findViewById(R.id.btnCreateReview);

        reviewDialog = new BottomSheetDialog(self);
        reviewDialog.setContentView(R.layout.bottom_input_review);
        ImageButton closeReviewDialog = reviewDialog.findViewById(R.id.btnCloseMenu);
        EditText reviewText = reviewDialog.findViewById(R.id.comment);
        MaterialButton reviewButton = reviewDialog.findViewById(R.id.btnSave);
        // Because the dialog is not cancelable, back presses and taps outside it do not close it.
        // Only the close or save listeners can dismiss it.
        reviewDialog.setCancelable(false);
        // Both dialog listeners get the same EditText, so each can read or reset what the user
        // typed.
        closeReviewDialog.setOnClickListener(new ReviewDialogCloseListener(this, reviewText));
        reviewButton.setOnClickListener(new ReviewSaveListener(this, reviewText));

        createReviewButton.setOnClickListener(reviewClick);
        reviewContainer.setVisibility(View.GONE);
        // declare linear layout manager
        LinearLayoutManager reviewManager = new LinearLayoutManager(self);
        // set linear layout manager
        reviewRecycler.setLayoutManager(reviewManager);
        // create instance of ReviewAdapter
        reviewAdapter = new ReviewAdapter(reviewItemArray, self);
        // set adapter to the recycler view
        reviewRecycler.setAdapter(reviewAdapter);
        // The check keeps the review list at one spacing decoration, so item gaps do not stack.
        if (reviewRecycler.getItemDecorationCount() == 0) {
            reviewRecycler.addItemDecoration(new ItemSpacingDecoration(16, 0));
        }
        seeAllReviewCaption = findViewById(R.id.captionSeeAllReview);
        seeAllReviewCaption.setVisibility(View.GONE);
        seeAllReviewCaption.setOnClickListener(seeAllReviews);

        //get id_konten from intent or from browsable content (deeplink)
        if (getIntent().getStringExtra("id_konten") == null) {
            // get link
            bookId = getIntent().getData().getQueryParameter("id");
        } else {
            bookId = getIntent().getStringExtra("id_konten");
        }

        //get detail book based on the id we got above
        getDetailBook();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // declare menu inflater from menu options menu
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.book_detail_menu, menu);
        // The share item has its own click listener, and onOptionsItemSelected also has a
        // menuShare branch.
        menu.findItem(R.id.menuShare).setOnMenuItemClickListener(shareClick);
        // Returning true shows the inflated menu.
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The whole string "id_konten=<bookId>" goes as the value of a single form field named
        // params. For bookId 42 that value is id_konten=42.
        if (item.getItemId() == R.id.menuShare) {
            // Get share link access URL from the API
            FormBody postBody = new FormBody.Builder()
                    .add("params", "id_konten=" + bookId)
                    .build();

            apiHelper.post("https://bookshelf.example/api/wl/createLink", postBody, new ShareBookResponseHandler(this), null);
        }
        // Returning true for every item marks each selection as handled here, including ones with
        // no branch.
        return true;
    }

    /**
     * Private, so other classes reach it through reloadDetail. Each call shows the progress layout
     * and hides the refresh layout while the request runs.
     */
    private void getDetailBook() {
        // Reading stays disabled from the start of each load, so openReader is not reached through
        // this button before bookArray and bookJson are filled.
        readButton.setEnabled(false);
        // hide refreshLayout
        refreshLayout.setVisibility(View.GONE);
        // re-initialize the progressText, just in case has been altered by other task
        progressText.setText(getString(R.string.please_wait));
        // display progressLayout
        progressLayout.setVisibility(View.VISIBLE);

        FormBody postBody = new FormBody.Builder()
                .add("id_konten", bookId)
                .build();

        // The hidden refresh layout, the disabled button and the progress layout are left for
        // DetailBookCallback to change.
        apiHelper.post("https://bookshelf.example/api/wl/detailKonten", postBody, new DetailBookCallback(this), null);
    }

    /**
     * Static entry point that reruns the private detail load on the given screen. It can be used
     * for refresh or retry.
     */
    public static void reloadDetail(DetailBook target) {
        target.getDetailBook();
    }
    /**
     * Asks for page 1 with a limit of 2, so at most two reviews come back. The list is cleared
     * before the request, but the review adapter is not notified here.
     */
    public static void loadReviews(DetailBook target) {
        // clear current reviews in the list of review items
        target.reviewItemArray.clear();
        // build the request body
        FormBody postBody = new FormBody.Builder()
                .add("id_konten", target.bookId)
                .add("page", "1")
                .add("limit", "2")
                .build();

        target.apiHelper.post("https://bookshelf.example/api/wl/ulasanBukuData", postBody, new ReviewsLoadCallback(target), null);

    }

    /**
     * Picks between a file chooser and opening the reader directly, based on the size of
     * bookArray.
     */
    public static void openReader(DetailBook target) {
        // with more than one book let the user choose one, otherwise open the reader
        if (target.bookArray.length() > 1) {
            try {
                // remove first data, since it is same with this book data
                JSONArray files = new JSONArray(target.bookArray.toString());
                files.remove(0);

                // alert dialog pop up options of books to be chosen
                BookChooserBuilder chooser = new BookChooserBuilder(target.self, files, new BookChooserCallback(target));
                chooser.create().show();

            } catch (Exception e) {
                e.printStackTrace();
                String dataBook = target.bookJson.toString();
                Intent intent = new Intent(target.self, ContentReader.class);
                intent.putExtra("read_mode", true);
                intent.putExtra("data", dataBook);
                target.startActivity(intent);
            }
        } else {
            // With zero or one entries there is no chooser, and the reader opens directly on
            // bookJson.
            String dataBook = target.bookJson.toString();
            Intent intent = new Intent(target.self, ContentReader.class);
            intent.putExtra("read_mode", true);
            intent.putExtra("data", dataBook);
            target.startActivity(intent);
        }
    }
    /**
     * Posts only the book id. ReviewStatusCallback interprets the reply.
     */
    public static void checkReviewStatus(DetailBook target) {
        // build the request body
        FormBody postBody = new FormBody.Builder()
                .add("id_konten", target.bookId)
                .build();
        target.apiHelper.post("https://bookshelf.example/api/wl/ulasanBukuCheck", postBody, new ReviewStatusCallback(target), null);
    }
}
