/*
 * Passes every click straight to the sign-up screen's retry method and holds no state of its own.
 */
package app.callbacks;

import android.view.View;

import id.weldelin.kbk708660a.main.SignUp;

public final class SignUpRetryClickListener implements View.OnClickListener {

    public final SignUp signUpActivity;

    public SignUpRetryClickListener(SignUp signUpActivity) {
        this.signUpActivity = signUpActivity;
    }

    @Override
    public final void onClick(View view) {
        signUpActivity.retry();
    }
}
