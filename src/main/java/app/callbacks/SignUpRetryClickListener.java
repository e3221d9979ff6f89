package app.callbacks;

import android.view.View;

import id.weldelin.kbk708660a.main.SignUpEx;

/**
 * Retries the sign-up screen's last load on click.
 */
public final class SignUpRetryClickListener implements View.OnClickListener {

    public final SignUpEx signUpActivity;

    public SignUpRetryClickListener(SignUpEx signUpActivity) {
        this.signUpActivity = signUpActivity;
    }

    @Override
    public final void onClick(View view) {
        signUpActivity.retry();
    }
}
