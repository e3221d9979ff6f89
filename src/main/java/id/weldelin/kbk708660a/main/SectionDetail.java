/*
 * Lists the books of one homepage section. The title extra names the list, the id extra is posted
 * as id_section, and BookListCallback fills the list.
 */
package id.weldelin.kbk708660a.main;

import android.os.Bundle;
import android.view.View;

import app.callbacks.BookListCallback;

import okhttp3.FormBody;

/**
 * The books of one homepage section (extras id, title).
 */
public class SectionDetail extends BookListActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpList(getIntent().getStringExtra("title"));
        progressLayout.setVisibility(View.VISIBLE);
        // Asks for at most 100 books. The id extra must be present.
        FormBody body = new FormBody.Builder().add("id_section", getIntent().getStringExtra("id")).add("limit", "100").build();
        apiClient.post("https://books.example/api/wl/kontenSection", body, new BookListCallback(this), null);
    }
}
