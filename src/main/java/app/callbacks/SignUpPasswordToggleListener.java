/*
 * Toggles the sign-up password field between plain and masked text on each click. It keeps the
 * passwordVisible flag and the eye icon in step with the field.
 */
package app.callbacks;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

import id.weldelin.kbk708660a.R;
import id.weldelin.kbk708660a.main.SignUp;

public final class SignUpPasswordToggleListener implements View.OnClickListener {
    public final SignUp signUp;

    public SignUpPasswordToggleListener(SignUp signUpActivity) {
        this.signUp = signUpActivity;
    }

    @Override
    public final void onClick(View view) {
        if (!signUp.passwordVisible) {
            signUp.passwordVisible = true;
            // A null transformation method shows the raw characters, and the icon switches to the
            // eye-off image that offers to hide them again.
            signUp.passwordInput.setTransformationMethod(null);
            signUp.passwordToggleIcon.setImageResource(R.drawable.ic_eye_off);
        } else {
            signUp.passwordVisible = false;
            signUp.passwordInput.setTransformationMethod(new PasswordTransformationMethod());
            signUp.passwordToggleIcon.setImageResource(R.drawable.ic_eye);
        }
    }
}
