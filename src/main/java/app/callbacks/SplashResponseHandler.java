/*
 * Records the result of the splash session check. Code 200 saves the profile image URL, the
 * profile-complete flag and the new token, and marks the session valid. Any other code marks the
 * session invalid. Either way, the splash timer then starts.
 */
package app.callbacks;

import download.ApiCallback;
import id.weldelin.kbk708660a.main.Splash;

import org.json.JSONObject;

public final class SplashResponseHandler implements ApiCallback {
    public final Splash splash;

    public SplashResponseHandler(Splash splashActivity) {
        this.splash = splashActivity;
    }

    @Override
    public final void onResponse(JSONObject response) {
        try {
            if(response.getInt("code") == 200) {
                JSONObject data = response.getJSONObject("data");
                splash.apiClient.setProfileImageUrl(data.getString("url_foto"));
                String token = data.getString("token");
                // Only the exact string "0" means incomplete; any other value counts as complete.
                if (data.getString("profile_complete").equals("0")) {
                    splash.apiClient.setProfileComplete(false);
                } else {
                    splash.apiClient.setProfileComplete(true);
                }
                splash.apiClient.setNewToken(token);
                splash.sessionValid = true;
            } else {
                splash.sessionValid = false;
            }
            splash.splashTimer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onError(JSONObject response) {
        // Empty callback
    }
}
