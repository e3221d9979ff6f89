/*
 * Receives activity results for the profile screen. The only step is reading the result code, and
 * the fragment passed in is not kept.
 */
package app.account;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class ProfileResultCallback implements ActivityResultCallback<ActivityResult>
{
    public ProfileResultCallback(ProfileFragment fragment)
    {
    }

    @Override
    public void onActivityResult(ActivityResult result)
    {
        result.getResultCode();
    }
}
