/*
 * Fills the donor profile form from the server's reply. With code 200 and a data object, the name
 * and note fields are set and the form is shown. Otherwise the server's message shows in the error
 * layout. A failed request broadcasts BROADCAST_LOGOUT.
 */
package app.callbacks;

import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import download.ApiCallback;
import id.weldelin.kbk708660a.main.EditDonationProfile;

import org.json.JSONObject;

import util.AppLogger;

/**
 * Fills the donor profile form from the server; refused, its word shows instead.
 */
public final class DonationProfileLoadCallback implements ApiCallback {

    public final EditDonationProfile profile;

    public DonationProfileLoadCallback(EditDonationProfile profile) {
        this.profile = profile;
    }

    @Override
    public void onResponse(JSONObject response) {
        profile.progressLayout.setVisibility(View.GONE);
        JSONObject data = response.optJSONObject("data");
        // optInt gives 0 for a missing code, so a reply with no code or no data object takes the
        // error branch.
        if (response.optInt("code") == 200 && data != null) {
            profile.donorName.setText(data.optString("nama_donatur"));
            profile.donorNote.setText(data.optString("keterangan"));
            profile.contentLayout.setVisibility(View.VISIBLE);
        } else {
            profile.errorMessage.setText(response.optString("msg"));
            profile.errorLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(JSONObject response) {
        AppLogger.sendBroadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(profile));
    }
}
