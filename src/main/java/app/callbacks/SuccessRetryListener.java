package app.callbacks;

import android.view.View;

import id.weldelin.kbk708660a.main.DetailBook;

/**
 * The button under a done borrow loads the book again, now on loan.
 */
public final class SuccessRetryListener implements View.OnClickListener {

    public final DetailBook detailBook;

    public SuccessRetryListener(DetailBook detailBook) {
        this.detailBook = detailBook;
    }

    @Override
    public void onClick(View view) {
        // Hidden before reloading, so it does not stay over the detail.
        detailBook.successLayout.setVisibility(View.GONE);
        DetailBook.reloadDetail(detailBook);
    }
}
