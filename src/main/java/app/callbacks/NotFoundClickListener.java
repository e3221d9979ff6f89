package app.callbacks;

import android.view.View;

/**
 * The button under "no donations yet" closes the list.
 */
public final class NotFoundClickListener implements View.OnClickListener {

    public final UserDonationResponseHandler handler;

    public NotFoundClickListener(UserDonationResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View view) {
        // Finishes the donation list screen, returning to whatever opened it.
        handler.userDonationList.finish();
    }
}
