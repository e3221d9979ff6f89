package id.weldelin.kbk708660a.main;

import android.os.Bundle;
import android.view.View;

import app.callbacks.DetailCategoryResponseHandler;
import app.callbacks.DetailCategoryScrollListener;

import okhttp3.FormBody;

/**
 * The books of one category (extras id_kategori, nama_kategori), a page at a time as the list is
 * scrolled.
 */
public class DetailCategory extends BookListActivity {

    public static final int PAGE_SIZE = 20;

    public String categoryId;
    public boolean loading;
    /**
     * page starts at 1. In loadPage, page 1 uses the full progress and every later page uses the
     * smaller progress under the list.
     */
    public int page = 1, totalCount, loadedCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpList(getIntent().getStringExtra("nama_kategori"));
        categoryId = getIntent().getStringExtra("id_kategori");
        // The listener is added before the first page is asked for.
        recyclerView.addOnScrollListener(new DetailCategoryScrollListener(this, layoutManager));
        loadPage();
    }

    /**
     * Asks for the page named by page; the first behind the full progress, later ones under the
     * list.
     */
    public void loadPage() {
        // Set before the request goes out, so it marks a page as already on its way.
        loading = true;
        (page == 1 ? progressLayout : loadMoreProgress).setVisibility(View.VISIBLE);
        // Every page asks for PAGE_SIZE books; for example, page 3 goes out with limit 20.
        FormBody body = new FormBody.Builder()
                .add("id_kategori", categoryId)
                .add("page", String.valueOf(page))
                .add("limit", String.valueOf(PAGE_SIZE))
                .build();
        apiClient.post("https://books.example/api/wl/kontenKategori", body, new DetailCategoryResponseHandler(this), null);
    }
}
