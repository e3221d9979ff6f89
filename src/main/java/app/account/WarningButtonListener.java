/*
 * Only hides the shelf's warning layout; unlike RetryButtonListener, it leaves the items as they
 * are and loads nothing.
 */
package app.account;

import android.view.View;

/**
 * Closes the shelf's warning.
 */
public final class WarningButtonListener implements View.OnClickListener {

    public final BookshelfFragment shelf;

    public WarningButtonListener(BookshelfFragment shelf) {
        this.shelf = shelf;
    }

    @Override
    public void onClick(View view) {
        shelf.warningLayout.setVisibility(View.GONE);
    }
}
