/*
 * Opens the shared list titled with the books-read string, shows the full progress view and sends
 * one GET for the user's read books, with BookListCallback handling the reply.
 */
package id.weldelin.kbk708660a.main;

import android.os.Bundle;
import android.view.View;

import app.callbacks.BookListCallback;

import id.weldelin.kbk708660a.R;

/**
 * The books the user has read.
 */
public class BooksRead extends BookListActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpList(getString(R.string.books_read));
        progressLayout.setVisibility(View.VISIBLE);
        apiClient.get("https://library.example/api/wl/bukuDibaca", new BookListCallback(this), null);
    }
}
