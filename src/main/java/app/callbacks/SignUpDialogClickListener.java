/*
 * Opens the identity form dialog on click, building it fresh each time from the sign-up screen's
 * current identity list and identity listener.
 */
package app.callbacks;

import android.view.View;

import app.dialogs.IdentityFormDialog;
import id.weldelin.kbk708660a.main.SignUp;

public final class SignUpDialogClickListener implements View.OnClickListener {

    public final SignUp signUpActivity;

    public SignUpDialogClickListener(SignUp signUpActivity) {
        this.signUpActivity = signUpActivity;
    }

    @Override
    public final void onClick(View view) {
        // Because a new dialog is built per click, changes to identityData show up the next time
        // it opens.
        IdentityFormDialog identityForm = new IdentityFormDialog(signUpActivity.context,
                    signUpActivity.identityData.getIdentities(), signUpActivity.identityListener);
        identityForm
                .create().show();
    }
}
