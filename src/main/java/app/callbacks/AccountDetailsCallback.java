/*
 * Handles the reply to an account details save made for AccountDetails. Every reply toasts msg.
 * Only code 200 broadcasts BROADCAST_BIODATA, sets RESULT_OK and finishes, so a refused save
 * leaves the form open.
 */
package app.callbacks;

import android.app.Activity;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import download.ApiCallback;
import id.weldelin.kbk708660a.main.AccountDetails;

import org.json.JSONObject;

import util.AppLogger;

/**
 * The account details are saved: the profile reloads (BROADCAST_BIODATA) and the screen closes;
 * a refusal shows the server's word.
 */
public final class AccountDetailsCallback implements ApiCallback {

    public final AccountDetails activity;

    public AccountDetailsCallback(AccountDetails activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        Toast.makeText(activity, response.optString("msg"), Toast.LENGTH_SHORT).show();
        if (response.optInt("code") == 200) {
            AppLogger.sendBroadcast("BROADCAST_BIODATA", LocalBroadcastManager.getInstance(activity));
            // RESULT_OK lets a caller that started this screen for a result see that the save went
            // through; it has to be set before finish for the caller to receive it.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    @Override
    public void onError(JSONObject response) {
        AppLogger.sendBroadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(activity));
    }
}
