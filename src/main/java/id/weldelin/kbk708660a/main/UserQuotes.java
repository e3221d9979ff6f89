package id.weldelin.kbk708660a.main;

import android.os.Bundle;
import android.view.View;

import app.callbacks.BookListCallback;

import id.weldelin.kbk708660a.R;

/**
 * The quotes the user has kept from books, each with its book.
 */
public class UserQuotes extends BookListActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list is set up with its title before the progress shows and the request goes out.
        setUpList(getString(R.string.my_quotes));
        progressLayout.setVisibility(View.VISIBLE);
        // A plain GET with no parameters: the whole list comes in one reply, loaded once in
        // onCreate.
        apiClient.get("https://library.example/api/wl/kutipanSaya", new BookListCallback(this), null);
    }
}
