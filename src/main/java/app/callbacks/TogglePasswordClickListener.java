/*
 * Switches the login password field between masked and plain text, and swaps the eye icon to
 * match.
 */
package app.callbacks;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

import id.weldelin.kbk708660a.R;
import id.weldelin.kbk708660a.main.Login;

/**
 * Shows or hides the typed password.
 */
public final class TogglePasswordClickListener implements View.OnClickListener {

    public final Login login;

    public TogglePasswordClickListener(Login login) {
        this.login = login;
    }

    @Override
    public void onClick(View view) {
        // A PasswordTransformationMethod in place means the text is masked now; setting null then
        // reveals it, and any other state masks it again.
        boolean hidden = login.passwordInput.getTransformationMethod() instanceof PasswordTransformationMethod;
        login.passwordInput.setTransformationMethod(hidden ? null : new PasswordTransformationMethod());
        login.togglePassword.setImageResource(hidden ? R.drawable.ic_eye_off : R.drawable.ic_eye);
    }
}
