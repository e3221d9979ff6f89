/*
 * Handles the user QR request for the profile screen. It re-enables the QR button, then on code
 * 200 shows a UserQrDialog built from the reply's "qr" string; any other code shows the reply's
 * "msg" as a toast. An API error sends the logout broadcast instead.
 */
package app.account;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.widget.Toast;

import app.dialogs.UserQrDialog;

import org.json.JSONObject;

import util.AppLogger;
import download.ApiCallback;

public final class QrCallback implements ApiCallback {
    public final ProfileFragment owner;

    public QrCallback(ProfileFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onResponse(JSONObject response) {
        ProfileFragment owner = this.owner;
        try {
            // Enable QR button
            owner.qrButton.setEnabled(true);

            int code = response.getInt("code");
            if (code == 200) {
                String qrString = response.getString("qr");

                UserQrDialog qrDialog = new UserQrDialog(owner.context, qrString);
                qrDialog.create().show();
            } else {
                String errorMsg = response.getString("msg");
                Toast.makeText(owner.context, errorMsg, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Enable QR button
            owner.qrButton.setEnabled(true);
            e.printStackTrace();
        }
    }

    @Override
    public final void onError(JSONObject response) {
        // Only the logout broadcast is sent here; the QR button's state is left unchanged.
        AppLogger.sendBroadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(owner.context));
    }
}
