package transport;

import androidx.activity.result.ActivityResultCallback;

import app.account.ProfileFragment;

/**
 * One shared callback whose behavior is chosen by kind. The app uses it only as the result
 * callback of ProfileFragment's camera permission request (kind 24).
 */
public final class MultiFunctionCallback implements ActivityResultCallback {
    public final int kind;

    public MultiFunctionCallback(int kind) {
        this.kind = kind;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public void onActivityResult(Object result) {
        // Throws ClassCastException if the result is not a Boolean, and unboxing throws on null.
        Boolean bool = (Boolean) result;
        int code = ProfileFragment.DEFAULT_VALUE;
        bool.booleanValue();
    }
}
