package app.callbacks;

import android.util.Log;

import download.ApiCallback;

import org.json.JSONObject;

/**
 * The server's word on the push token sent; a refusal is logged, since a later start sends it
 * again.
 */
public final class UpdateFirebaseTokenCallback implements ApiCallback {

    public final FirebaseTokenUploader uploader;

    public UpdateFirebaseTokenCallback(FirebaseTokenUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void onResponse(JSONObject response) {
        // A refusal is only logged; nothing here retries it.
        if (response.optInt("code") != 200) {
            Log.w("[APP]", "push token refused: " + response.optString("msg"));
        }
    }

    @Override
    public void onError(JSONObject response) {
        // Errors are also only logged, not broadcast as a logout.
        Log.w("[APP]", "push token not sent: " + response.optString("msg"));
    }
}
