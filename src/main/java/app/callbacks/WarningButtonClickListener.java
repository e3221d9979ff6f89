/*
 * Hides the login screen's warning and clears the flag that marks it as shown.
 */
package app.callbacks;

import android.view.View;

import id.weldelin.kbk708660a.main.Login;

/**
 * Closes the login screen's warning.
 */
public final class WarningButtonClickListener implements View.OnClickListener {

    public final Login login;

    public WarningButtonClickListener(Login login) {
        this.login = login;
    }

    @Override
    public void onClick(View view) {
        login.warningLayout.setVisibility(View.GONE);
        // Keeps the flag in step with the layout's visibility.
        login.warningShown = false;
    }
}
