/*
 * Requests a new QR code from the API when tapped and hands the reply to a QrCallback for the
 * profile fragment.
 */
package app.account;

import android.view.View;

public final class QrGenerateClickListener implements View.OnClickListener {

    public final ProfileFragment owner;

    public QrGenerateClickListener(ProfileFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Disabled first, so further taps do nothing until something re-enables it.
        owner.qrButton.setEnabled(false);
        owner.dataManager.get("https://books.example/api/wl/generateQR", new QrCallback(owner), null);
    }
}
