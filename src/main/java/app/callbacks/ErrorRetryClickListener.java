package app.callbacks;

import android.view.View;

/**
 * The retry button of the donations' error layout: hides the error and asks for the page again.
 */
public final class ErrorRetryClickListener implements View.OnClickListener {

    public final UserDonationResponseHandler handler;

    public ErrorRetryClickListener(UserDonationResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(View view) {
        // Hidden before the request, so a failing retry can show the error layout again.
        handler.userDonationList.errorLayout.setVisibility(View.GONE);
        handler.userDonationList.loadPage();
    }
}
