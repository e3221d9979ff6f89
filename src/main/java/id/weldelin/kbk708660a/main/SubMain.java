package id.weldelin.kbk708660a.main;

import android.os.Bundle;
import android.view.View;

import app.callbacks.BookListCallback;
import app.callbacks.SubMainBackCallback;
import app.callbacks.SubMainRefreshListener;

import okhttp3.FormBody;

/**
 * A partner library's books (extras id_mitra, nama), reached from the home feed. The app works
 * for the partner while it is open; leaving asks, then returns the app to its own library.
 */
public class SubMain extends BookListActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpList(getIntent().getStringExtra("nama"));
        // From here the app works for the partner. SubMainBackCallback asks before leaving and
        // returns the app to its own library.
        apiClient.setSubMainAccess(true);
        refreshLayout.setEnabled(true);
        refreshLayout.setOnRefreshListener(new SubMainRefreshListener(this));
        getOnBackPressedDispatcher().addCallback(this, new SubMainBackCallback(this));
        initData();
    }

    public void initData() {
        progressLayout.setVisibility(View.VISIBLE);
        // An earlier error is hidden before each load, so a refresh after a failure shows only the
        // progress.
        errorLayout.setVisibility(View.GONE);
        // The id_mitra extra must be present, because FormBody.add rejects null. limit is fixed at
        // 100.
        FormBody body = new FormBody.Builder().add("id_mitra", getIntent().getStringExtra("id_mitra")).add("limit", "100").build();
        apiClient.post("https://library.example/api/wl/kontenMitra", body, new BookListCallback(this), null);
    }
}
