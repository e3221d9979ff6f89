/*
 * Click handler that opens the BookRequest screen from the profile fragment. It starts the screen
 * with the fragment's stored context, and the fragment builds one instance for its book-request
 * row.
 */
package app.account;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import id.weldelin.kbk708660a.main.BookRequest;

public final class BookRequestClickListener implements View.OnClickListener {
    public BookRequestClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    public final ProfileFragment fragment;
    @Override
    public final void onClick(View v) {
        final Context context = this.fragment.context;
        this.fragment.startActivity(new Intent(context, BookRequest.class));
    }
}
