/*
 * Hides the shelf's info container with GONE rather than INVISIBLE, so the list below moves up
 * into its space.
 */
package app.account;

import android.view.View;

/**
 * Closes the note above the shelf.
 */
public final class CloseInfoClickListener implements View.OnClickListener {

    public final BookshelfFragment shelf;

    public CloseInfoClickListener(BookshelfFragment shelf) {
        this.shelf = shelf;
    }

    @Override
    public void onClick(View view) {
        shelf.infoContainer.setVisibility(View.GONE);
    }
}
