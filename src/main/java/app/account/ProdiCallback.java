/*
 * Logs the result of the Prodi post: "OK" on code 200, otherwise the whole reply. The fragment
 * passed to the constructor is not kept.
 */
package app.account;

import android.util.Log;

import org.json.JSONObject;

import download.ApiCallback;

public final class ProdiCallback implements ApiCallback {
    public ProdiCallback(HomeFragment fragment) { }

    @Override
    public final void onResponse(JSONObject response) {
        try {
            if (response.getInt("code") == 200) {
                Log.d("[APP] PRODI ", "OK");
            } else {
                Log.d("[APP] PRODI ERR", response.toString());
            }
        } catch (Exception e) {
            // Reached when the reply has no integer "code"; nothing is shown to the user.
            e.printStackTrace();
        }
    }

    @Override
    public final void onError(JSONObject response) {
        Log.d("[APP] PRODI ERR", response.toString());
    }
}
