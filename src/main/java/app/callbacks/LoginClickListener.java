/*
 * Handles the login button. Both fields are validated, the form is swapped for a progress view,
 * and the credentials are posted. A 200 reply with data stores the user fields through
 * setUserCredential, opens Main and finishes the login screen. A refusal restores the form with
 * the server's message; a failed request does the same in a separate warning layout and marks it
 * as shown.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;

import download.ApiCallback;
import id.weldelin.kbk708660a.R;
import id.weldelin.kbk708660a.main.Login;
import id.weldelin.kbk708660a.main.Main;

import java.util.HashMap;

import okhttp3.FormBody;

import org.json.JSONObject;

/**
 * Log in: both fields must be filled before anything is sent. Signed in, the user is kept and
 * Main opens; refused, the server's word shows above the form.
 */
public final class LoginClickListener implements View.OnClickListener, ApiCallback {

    /**
     * The user fields copied from the login reply and stored as the signed-in user.
     */
    public static final String[] USER_KEYS = {"nama", "token", "id_user", "username", "level", "url_foto"};

    public final Login login;

    public LoginClickListener(Login login) {
        this.login = login;
    }

    @Override
    public void onClick(View view) {
        AwesomeValidation validation = new AwesomeValidation(ValidationStyle.BASIC);
        // The username must hold at least one non-whitespace character; (?s) lets the pattern span
        // newlines.
        validation.addValidation(login.usernameInput, "(?s)\\s*\\S.*", login.getString(R.string.warning_username));
        // The password needs only one character of any kind, spaces included, and is sent
        // untrimmed.
        validation.addValidation(login.passwordInput, "(?s).+", login.getString(R.string.warning_password));
        if (!validation.validate()) {
            return;
        }
        login.warningBox.setVisibility(View.GONE);
        login.progressText.setText(R.string.signing_in);
        login.progressLayout.setVisibility(View.VISIBLE);
        login.scrollView.setVisibility(View.GONE);
        FormBody body = new FormBody.Builder()
                .add("username", login.usernameInput.getText().toString().trim())
                .add("password", login.passwordInput.getText().toString())
                .build();
        login.apiClient.post("https://library.example/api/wl/login", body, this, null);
    }

    @Override
    public void onResponse(JSONObject response) {
        login.progressLayout.setVisibility(View.GONE);
        login.scrollView.setVisibility(View.VISIBLE);
        JSONObject data = response.optJSONObject("data");
        // optInt yields 0 for a missing code, so a reply without a code or without a data object
        // is treated as refused.
        if (response.optInt("code") != 200 || data == null) {
            login.warningMessage.setText(response.optString("msg"));
            login.warningBox.setVisibility(View.VISIBLE);
            return;
        }
        HashMap<String, String> user = new HashMap<>();
        for (String key : USER_KEYS) {
            user.put(key, data.optString(key));
        }
        login.apiClient.setUserCredential(user);
        login.startActivity(new Intent(login, Main.class));
        // The login screen is finished so that Back from Main does not return to the form.
        login.finish();
    }

    @Override
    public void onError(JSONObject response) {
        login.progressLayout.setVisibility(View.GONE);
        login.scrollView.setVisibility(View.VISIBLE);
        login.warningText.setText(response.optString("msg"));
        login.warningLayout.setVisibility(View.VISIBLE);
        login.warningShown = true;
    }
}
