/*
 * When the Play services task finishes, whether it succeeded or failed, runs the profile
 * fragment's logout.
 */
package app.account;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.OnCompleteListener;

public final class RetryListener implements OnCompleteListener<Void> {
    public final ProfileFragment owner;

    public RetryListener(ProfileFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onComplete(Task<Void> event) {
        ProfileFragment.executeLogout(this.owner);
    }
}
