/*
 * Hides the book screen's warning and asks DetailBook to load the book again.
 */
package app.callbacks;

import android.view.View;

import id.weldelin.kbk708660a.main.DetailBook;

/**
 * The warning's retry button loads the book again.
 */
public final class WarningRetryListener implements View.OnClickListener {

    public final DetailBook detailBook;

    public WarningRetryListener(DetailBook detailBook) {
        this.detailBook = detailBook;
    }

    @Override
    public void onClick(View view) {
        // The warning is hidden before the reload starts.
        detailBook.warningLayout.setVisibility(View.GONE);
        DetailBook.reloadDetail(detailBook);
    }
}
