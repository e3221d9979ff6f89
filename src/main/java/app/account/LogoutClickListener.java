/*
 * Handles the logout row by showing a confirmation dialog with the fragment's confirmation title
 * and logout message. The actual sign-out steps live in the LogoutConfirmListener given to the
 * dialog.
 */
package app.account;

import android.view.View;

import app.dialogs.CustomDialog;

import id.weldelin.kbk708660a.R;

public final class LogoutClickListener implements View.OnClickListener {

    public LogoutClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    public final ProfileFragment fragment;

    @Override
    public final void onClick(View v) {
        new CustomDialog(this.fragment.context, this.fragment.getString(R.string.confirmation),
                this.fragment.getString(R.string.confirm_logout), new LogoutConfirmListener(this))
                .create().show();
    }
}
