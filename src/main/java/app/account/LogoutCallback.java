/*
 * Reply handler for the logout request. Success and error both send the same BROADCAST_LOGOUT
 * local broadcast, so the broadcast goes out whatever the server answers, and the response body is
 * ignored.
 */
package app.account;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import util.AppLogger;

import download.ApiCallback;

import org.json.JSONObject;

public final class LogoutCallback implements ApiCallback {
    public LogoutCallback(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    public final ProfileFragment fragment;

    @Override
    public final void onError(JSONObject r) {
        AppLogger.sendBroadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(this.fragment.context));
    }

    @Override
    public final void onResponse(JSONObject r) {
        AppLogger.sendBroadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(this.fragment.context));
    }
}
