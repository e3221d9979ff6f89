/*
 * Opens WebActivity on the library's password reset page, passing the address as the url extra.
 * The login screen stays open beneath it.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import id.weldelin.kbk708660a.main.Login;
import id.weldelin.kbk708660a.main.WebActivity;

/**
 * Opens the library's page for resetting a forgotten password.
 */
public final class ForgotPasswordClickListener implements View.OnClickListener {

    public static final String RESET_PAGE = "https://library.example/lupa-password";

    public final Login login;

    public ForgotPasswordClickListener(Login login) {
        this.login = login;
    }

    @Override
    public void onClick(View view) {
        login.startActivity(new Intent(login, WebActivity.class).putExtra("url", RESET_PAGE));
    }
}
