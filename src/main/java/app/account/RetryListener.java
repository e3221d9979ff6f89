package app.account;

/**
 * Retry action that logs the profile's user out.
 */
public final class RetryListener implements k5.d_2 {
    public final ProfileFragment owner;

    public RetryListener(ProfileFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void e(k5.h_2 event) {
        ProfileFragment.executeLogout(this.owner);
    }
}
