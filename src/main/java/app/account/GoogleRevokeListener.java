/*
 * Second step of a Google logout: once sign-out completes, it asks the fragment's
 * GoogleSignInClient to revoke access and hands that result to a RetryListener.
 */
package app.account;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class GoogleRevokeListener implements OnCompleteListener<Void> {

    public GoogleRevokeListener(LogoutConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public final LogoutConfirmListener confirmListener;

    @Override
    public final void onComplete(Task<Void> task) {
        // The sign-out task is never inspected, so revocation is requested whether sign-out
        // succeeded or failed.
        ProfileFragment fragment = this.confirmListener.clickListener.fragment;
        fragment.googleSignInClient.revokeAccess().addOnCompleteListener(new RetryListener(fragment));
    }
}
