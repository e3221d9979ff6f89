package app.callbacks;

import android.view.View;

/**
 * Click listener that does nothing; the handler passed to the constructor is ignored.
 */
public final class EmptyClickListener implements View.OnClickListener {

    public EmptyClickListener(UserDonationResponseHandler responseCallback) {
    }

    @Override
    public final void onClick(View view) {}
}
