package id.weldelin.kbk708660a.main;

import android.os.Bundle;
import android.view.View;

import app.callbacks.BookListCallback;

import id.weldelin.kbk708660a.R;

/**
 * The partner libraries whose books the user can read too; a row opens the partner.
 */
public class ReadingPartner extends BookListActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpList(getString(R.string.reading_partner));
        // The progress goes up before the request, as in the other lists built with setUpList.
        progressLayout.setVisibility(View.VISIBLE);
        apiClient.get("https://library.example/api/wl/mitraBaca", new BookListCallback(this), null);
    }
}
