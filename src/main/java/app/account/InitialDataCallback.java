/*
 * Handles the first of two chained home-screen requests. On code 200 it records whether the reply
 * has any extra entries and keeps its data array. It then requests initialData and hands that
 * reply to HomeCallback. Other codes show the server message in the warning layout. onError shows
 * an authentication snackbar and broadcasts a logout.
 */
package app.account;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import id.weldelin.kbk708660a.R;

import org.json.JSONObject;

import download.ApiCallback;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import util.AppLogger;

public final class InitialDataCallback implements ApiCallback
{
    public final HomeFragment fragment;

    public InitialDataCallback(HomeFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject response)
    {
        try
        {
            int code = response.getInt("code");

            if (code == 200)
            {
                // A total above zero sets hasExtraData. With a total of 0, extraData keeps
                // whatever value it already held.
                fragment.hasExtraData = response.getInt("total") > 0;

                if (fragment.hasExtraData)
                {
                    fragment.extraData = response.getJSONArray("data");
                }

                fragment.progressLayout.setVisibility(View.VISIBLE);
                fragment.progressText.setText(fragment.getString(R.string.please_wait));
                // The second request starts only after this reply succeeds, so HomeCallback runs
                // with hasExtraData already set.
                fragment.api.get("https://library.example/api/wl/initialData",
                        new HomeCallback(fragment), null);
            }
            else
            {
                fragment.progressLayout.setVisibility(View.GONE);
                fragment.warningLayout.setVisibility(View.VISIBLE);
                fragment.warningText.setText(response.getString("msg"));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(JSONObject response)
    {
        Snackbar.make(fragment.refreshLayout, fragment.getString(R.string.error_authentication), Snackbar.LENGTH_SHORT).show();
        LocalBroadcastManager localBroadcast = LocalBroadcastManager.getInstance(fragment.context);
        AppLogger.sendBroadcast("BROADCAST_LOGOUT", localBroadcast);
    }
}
