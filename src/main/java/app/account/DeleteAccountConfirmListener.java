/*
 * Confirmation callback for account deletion. A positive answer posts to the delete-users endpoint
 * through the fragment's shared ApiClient, and a negative answer does nothing.
 */
package app.account;

import app.dialogs.DialogCallback;

import okhttp3.FormBody;

public final class DeleteAccountConfirmListener implements DialogCallback {
    public DeleteAccountConfirmListener(DeleteAccountClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public final DeleteAccountClickListener clickListener;

    @Override
    public final void onPositive() {
        ProfileFragment fragment = this.clickListener.fragment;

        // The form body is empty, so no user id is added here, and DeleteAccountCallback handles
        // the reply.
        FormBody body = new FormBody.Builder().build();
        fragment.dataManager.post(
                "https://library.example/api/wl/deleteUsers", body, new DeleteAccountCallback(fragment), null);

    }

    @Override
    public final void onNegative() {
    }
}
