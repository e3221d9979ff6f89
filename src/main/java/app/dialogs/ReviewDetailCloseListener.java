/*
 * Closes the review detail dialog from its close icon. create() must have set the dialog field
 * before any click.
 */
package app.dialogs;

import android.view.View;

public final class ReviewDetailCloseListener implements View.OnClickListener {

    public final ReviewDetailDialog reviewDialog;

    public ReviewDetailCloseListener(ReviewDetailDialog reviewDialog) {
        this.reviewDialog = reviewDialog;
    }

    @Override
    public final void onClick(View view) {
        reviewDialog.dialog.dismiss();
    }
}
