/*
 * Works like the password toggle, but for the retype-password field. It uses its own visibility
 * flag and icon, so each of the two fields can be shown or masked without affecting the other.
 */
package app.callbacks;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

import id.weldelin.kbk708660a.R;
import id.weldelin.kbk708660a.main.SignUp;

public final class SignUpRetypePasswordToggleListener implements View.OnClickListener {
    public final SignUp signUp;

    public SignUpRetypePasswordToggleListener(SignUp signUpActivity) {
        this.signUp = signUpActivity;
    }

    @Override
    public final void onClick(View view) {
        if (!signUp.retypePasswordVisible) {
            signUp.retypePasswordVisible = true;
            signUp.retypePasswordInput.setTransformationMethod(null);
            signUp.retypeToggleIcon.setImageResource(R.drawable.ic_eye_off);
        } else {
            signUp.retypePasswordVisible = false;
            // A fresh PasswordTransformationMethod masks the text again, and the plain eye icon
            // returns.
            signUp.retypePasswordInput.setTransformationMethod(new PasswordTransformationMethod());
            signUp.retypeToggleIcon.setImageResource(R.drawable.ic_eye);
        }
    }
}
