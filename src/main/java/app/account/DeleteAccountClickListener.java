/*
 * Handles the delete-account row by showing a confirmation dialog with the fragment's confirmation
 * title and delete message. The deletion request itself is sent by the
 * DeleteAccountConfirmListener that is handed to the dialog.
 */
package app.account;

import android.view.View;

import app.dialogs.CustomDialog;

import id.weldelin.kbk708660a.R;

public final class DeleteAccountClickListener implements View.OnClickListener {

    public DeleteAccountClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    public final ProfileFragment fragment;

    @Override
    public final void onClick(View v) {
        new CustomDialog(this.fragment.context, this.fragment.getString(R.string.confirmation),
                this.fragment.getString(R.string.confirm_delete_akun), new DeleteAccountConfirmListener(this))
                .create().show();
    }
}
