/*
 * Receives the Google sign-in activity result. When it yields an account with an email, it posts
 * that email and a display name to the library's Google login endpoint and hands the reply to
 * GoogleLoginResponseHandler. A failed result, or one without an email, shows a snackbar instead.
 */
package app.callbacks;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;

import id.weldelin.kbk708660a.R;
import id.weldelin.kbk708660a.main.Login;

import okhttp3.FormBody;

/**
 * The Google account chosen: it signs in to the library (loginGoogle) by its email; no account,
 * no sign-in.
 */
public final class GoogleSignInTask implements ActivityResultCallback<ActivityResult> {

    public final Login login;

    public GoogleSignInTask(Login login) {
        this.login = login;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // Cleared first, even on failure, so the sign-in button works again.
        login.googleBusy = false;
        Task<GoogleSignInAccount> signIn = GoogleSignIn.getSignedInAccountFromIntent(result.getData());
        // The success check comes first, so getResult is only read from a successful task.
        if (!signIn.isSuccessful() || signIn.getResult().getEmail() == null) {
            Snackbar.make(login.mainContainer, R.string.google_sign_in_failed, Snackbar.LENGTH_SHORT).show();
            return;
        }
        GoogleSignInAccount account = signIn.getResult();
        // When there is no display name, the email is sent as the name.
        String name = account.getDisplayName() == null ? account.getEmail() : account.getDisplayName();
        FormBody body = new FormBody.Builder().add("email", account.getEmail()).add("nama", name).build();
        login.apiClient.post("https://library.example/api/wl/loginGoogle", body, new GoogleLoginResponseHandler(this), null);
    }
}
