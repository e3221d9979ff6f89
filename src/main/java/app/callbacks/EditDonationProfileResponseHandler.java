/*
 * Reacts to the server reply after a donation profile is saved. The progress view is hidden first.
 * A reply with code 200 shows the content and puts the server's message in a snackbar. Any other
 * code puts that message in the error layout. Callback errors show an authentication snackbar and
 * send BROADCAST_LOGOUT locally.
 */
package app.callbacks;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import util.AppLogger;
import download.ApiCallback;
import id.weldelin.kbk708660a.R;
import id.weldelin.kbk708660a.main.EditDonationProfile;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.json.JSONObject;

public final class EditDonationProfileResponseHandler implements ApiCallback {

    public final EditDonationProfile profile;

    public EditDonationProfileResponseHandler(EditDonationProfile donationProfileActivity) {
        this.profile = donationProfileActivity;
    }

    @Override
    public final void onResponse(final JSONObject data) {
        try {
            profile.progressLayout.setVisibility(View.GONE);
            // Only code 200 counts as success. 'msg' is read in both branches, so if it is absent
            // the JSONException is only printed and nothing further is shown.
            if (data.getInt("code") == 200) {
                profile.contentLayout.setVisibility(View.VISIBLE);
                Snackbar.make(profile.contentLayout, data.getString("msg"), Snackbar.LENGTH_SHORT).show();
            } else {
                // Show error message
                profile.errorLayout.setVisibility(View.VISIBLE);
                profile.errorMessage.setText(data.getString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onError(final JSONObject data) {
        Snackbar.make(profile.contentLayout, profile.getString(R.string.error_authentication), Snackbar.LENGTH_SHORT).show();
        AppLogger.sendBroadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(profile.context));
    }
}
