/*
 * Starts SignUp from Login without finishing Login, which stays on the back stack beneath the
 * form.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import id.weldelin.kbk708660a.main.Login;
import id.weldelin.kbk708660a.main.SignUp;

/**
 * Opens the sign-up form.
 */
public final class SignUpClickListener implements View.OnClickListener {

    public final Login login;

    public SignUpClickListener(Login login) {
        this.login = login;
    }

    @Override
    public void onClick(View view) {
        login.startActivity(new Intent(login, SignUp.class));
    }
}
