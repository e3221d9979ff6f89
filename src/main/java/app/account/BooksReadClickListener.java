/*
 * Opens the BooksRead screen from the profile page, using the context held by the given
 * ProfileFragment; the clicked view is not read.
 */
package app.account;

import android.content.Intent;
import android.view.View;

import id.weldelin.kbk708660a.main.BooksRead;

public final class BooksReadClickListener implements View.OnClickListener
{
    public final ProfileFragment fragment;

    public BooksReadClickListener(ProfileFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent;
        intent = new Intent(fragment.context, BooksRead.class);
        fragment.context.startActivity(intent);
    }
}
