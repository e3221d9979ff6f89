/*
 * Receives an activity result for ProfileFragment; it reads the result code, acts on nothing and
 * keeps no fragment reference.
 */
package app.account;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class ResultCallback implements ActivityResultCallback<ActivityResult> {
    public ResultCallback(ProfileFragment fragment) { }

    @Override
    public final void onActivityResult(ActivityResult result) {
        result.getResultCode();
    }
}
