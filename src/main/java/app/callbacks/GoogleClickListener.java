/*
 * Launches the Google sign-in chooser only when no launch is pending. The googleBusy flag is set
 * here and cleared by GoogleSignInTask when the result arrives, so repeated taps open only one
 * chooser.
 */
package app.callbacks;

import android.view.View;

import id.weldelin.kbk708660a.main.Login;

/**
 * Opens Google's account chooser, once at a time.
 */
public final class GoogleClickListener implements View.OnClickListener {

    public final Login login;

    public GoogleClickListener(Login login) {
        this.login = login;
    }

    @Override
    public void onClick(View view) {
        if (!login.googleBusy) {
            login.googleBusy = true;
            login.googleSignInLauncher.launch(login.googleSignInClient.getSignInIntent());
        }
    }
}
