/*
 * Finishes a Google sign-in once the server answers. On code 200 it copies the user fields from
 * 'data' into a map, saves that map as the stored credential with the Google sign-in flag set, and
 * replaces the login screen with Main. Other codes and any parse failure are shown as a snackbar
 * on the login screen's main container.
 */
package app.callbacks;

import android.content.Intent;
import android.util.Log;

import com.google.android.material.snackbar.Snackbar;

import download.ApiCallback;
import id.weldelin.kbk708660a.main.Main;

import java.util.HashMap;

import org.json.JSONObject;

public final class GoogleLoginResponseHandler implements ApiCallback {

    public final GoogleSignInTask loginTask;

    public GoogleLoginResponseHandler(GoogleSignInTask googleSignInTask) {
        this.loginTask = googleSignInTask;
    }

    @Override
    public final void onResponse(final JSONObject data) {
        try {
            int code = data.getInt("code");
            if (code == 200) {
                // Each getString below throws if its key is missing. One absent field therefore
                // aborts the whole login and lands in the catch block's snackbar, before anything
                // is stored.
                JSONObject userObject = data.getJSONObject("data");
                String id_user = userObject.getString("id_user");
                String username = userObject.getString("username");
                String nama = userObject.getString("nama");
                String level = userObject.getString("level");
                String tgl_berakhir = userObject.getString("tgl_berakhir");
                String url_foto = userObject.getString("url_foto");
                String token = userObject.getString("token");
                HashMap<String, String> user = new HashMap<>();
                user.put("nama", nama);
                user.put("token", token);
                user.put("id_user", id_user);
                user.put("username", username);
                user.put("level", level);
                user.put("url_foto", url_foto);
                // The credential is stored before the flag and before Main starts, so Main can
                // read the new user from the client.
                loginTask.login.apiClient.setUserCredential(user);
                loginTask.login.apiClient.setGoogleSignIn(true);
                // Pindah ke main page
                loginTask.login.startActivity(new Intent(loginTask.login.loginActivity, Main.class));
                // finish() removes the login screen from the back stack, so Back from Main does
                // not return to it.
                loginTask.login.finish();
            } else {
                Log.e("[BOOKAPP]", "GOOGLE LOGIN ERROR");
                Log.e("[BOOKAPP]", data.toString());
                Snackbar.make(loginTask.login.mainContainer, data.getString("msg"), Snackbar.LENGTH_SHORT)
                        .show();
            }
        } catch (Exception e) {
            Snackbar.make(loginTask.login.mainContainer, "ERROR : " + e.getMessage(), Snackbar.LENGTH_SHORT)
                    .show();
            e.printStackTrace();
        }
    }

    @Override
    public final void onError(JSONObject data) {
        // Callback errors are only logged; the user sees no message.
        Log.e("[BOOKAPP]", "AUTH ERROR");
    }
}
