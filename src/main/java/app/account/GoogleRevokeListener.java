package app.account;

import k5.d_2;
import k5.h_2;

/**
 * Runs after the Google sign-out task finishes, then revokes access before the server logout.
 */
public final class GoogleRevokeListener implements d_2 {

    public GoogleRevokeListener(LogoutConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public final LogoutConfirmListener confirmListener;

    @Override
    public final void e(h_2 task) {
        ProfileFragment fragment = this.confirmListener.clickListener.fragment;
        // The revoke is started whatever the outcome of the sign-out task.
        fragment.googleSignInClient.c().c(new RevokeAccessListener(fragment));
    }
}
