/*
 * Handles the delete-account reply. Any response that reaches onResponse shows the done_delete
 * toast and sends BROADCAST_LOGOUT, without reading the reply's code.
 */
package app.account;

import android.widget.Toast;

import id.weldelin.kbk708660a.R;

import org.json.JSONObject;

import download.ApiCallback;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import util.AppLogger;

public final class DeleteAccountCallback implements ApiCallback
{
    public final ProfileFragment fragment;

    public DeleteAccountCallback(ProfileFragment fragment)
    {
        this.fragment = fragment;
    }
    @Override
    public void onResponse(JSONObject response)
    {
        Toast.makeText(fragment.context, fragment.getString(R.string.done_delete), Toast.LENGTH_SHORT).show();

        LocalBroadcastManager localBroadcast = LocalBroadcastManager.getInstance(fragment.context);
        AppLogger.sendBroadcast("BROADCAST_LOGOUT", localBroadcast);
    }

    @Override
    public void onError(JSONObject response)
    {
    }
}
