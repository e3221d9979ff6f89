/*
 * Confirmation callback for logout that picks one of two paths. Google accounts sign out of Google
 * first and continue through GoogleRevokeListener, while other accounts go straight to the server
 * logout request.
 */
package app.account;

import app.dialogs.DialogCallback;

public final class LogoutConfirmListener implements DialogCallback {

    public LogoutConfirmListener(LogoutClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public final LogoutClickListener clickListener;

    @Override
    public final void onPositive() {
        // ProfileFragment.onCreate creates googleSignInClient only when this same preference is
        // true, so the flag decides whether that client is used.
        final boolean google = this.clickListener.fragment.dataManager.prefs.getBoolean("GOOGLE_SIGN_IN", false);
        final ProfileFragment fragment = this.clickListener.fragment;
        if (google) {
            fragment.googleSignInClient.signOut().addOnCompleteListener(new GoogleRevokeListener(this));
        } else {
            // The non-Google path skips the Google steps and posts the logout request directly.
            ProfileFragment.executeLogout(fragment);
        }
    }

    @Override
    public final void onNegative() {

    }
}
