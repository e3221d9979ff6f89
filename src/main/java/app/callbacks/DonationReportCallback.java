/*
 * Shows the server's message from the donor report reply as a short toast, and broadcasts
 * BROADCAST_LOGOUT when the request fails.
 */
package app.callbacks;

import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import download.ApiCallback;
import id.weldelin.kbk708660a.main.DetailUserDonation;

import org.json.JSONObject;

import util.AppLogger;

/**
 * The report is in: the server's word shows.
 */
public final class DonationReportCallback implements ApiCallback {

    public final DetailUserDonation activity;

    public DonationReportCallback(DetailUserDonation activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        // There is no code check, so success and refusal both end in this toast.
        Toast.makeText(activity, response.optString("msg"), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(JSONObject response) {
        AppLogger.sendBroadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(activity));
    }
}
