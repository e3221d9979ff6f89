/*
 * Click handler that opens the UserQuotes screen, started from the profile fragment with its
 * stored context; the fragment keeps one instance for its quotes row.
 */
package app.account;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import id.weldelin.kbk708660a.main.UserQuotes;

public final class QuotesClickListener implements View.OnClickListener {
    public QuotesClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    public final ProfileFragment fragment;
    @Override
    public final void onClick(View v) {
        final Context context = this.fragment.context;
        this.fragment.startActivity(new Intent(context, UserQuotes.class));
    }
}
