/*
 * Loads the identity types for the sign-up form into a list kept on this callback and exposed by
 * getIdentities. A 200 reply replaces the list and shows the form. Any other code, or a reply that
 * fails to parse, falls through to onError, which hides the spinner and shows the server's message
 * in the warning layout.
 */
package app.callbacks;

import android.view.View;
import android.widget.TextView;

import download.ApiCallback;
import download.ApiClient;
import id.weldelin.kbk708660a.R;
import id.weldelin.kbk708660a.main.SignUp;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import util.AppLogger;

/**
 * The kinds of identity a member can be (jenisIdentitas), kept for the sign-up form; not loaded,
 * the form waits behind a warning with retry.
 */
public final class IdentityLoadCallback implements ApiCallback {

    public final SignUp signUp;
    public final ArrayList<HashMap<String, String>> identities = new ArrayList<>();

    public IdentityLoadCallback(SignUp signUp) {
        this.signUp = signUp;
    }

    public ArrayList<HashMap<String, String>> getIdentities() {
        return identities;
    }

    @Override
    public void onResponse(JSONObject response) {
        signUp.progressLayout.setVisibility(View.GONE);
        try {
            if (response.getInt("code") == 200) {
                // Cleared before filling, so a retry does not duplicate entries.
                identities.clear();
                ApiClient.appendJsonArray(identities, response.getJSONArray("data"));
                signUp.formLayout.setVisibility(View.VISIBLE);
                return;
            }
        } catch (JSONException e) {
            AppLogger.logException(e, "[APP]");
        }
        // Reached for a non-200 code or after a JSONException.
        onError(response);
    }

    @Override
    public void onError(JSONObject response) {
        signUp.progressLayout.setVisibility(View.GONE);
        ((TextView) signUp.warningLayout.findViewById(R.id.warningText)).setText(response.optString("msg"));
        signUp.warningLayout.setVisibility(View.VISIBLE);
    }
}
