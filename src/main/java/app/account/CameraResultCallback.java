package app.account;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/**
 * The camera's result: the photo it wrote into the profile photo file is uploaded.
 */
public final class CameraResultCallback implements ActivityResultCallback<ActivityResult> {

    public final ProfileFragment fragment;

    public CameraResultCallback(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // Only RESULT_OK uploads; a cancelled or failed capture leaves the profile photo as it
        // was.
        if (result.getResultCode() == Activity.RESULT_OK) {
            // The file to upload comes from the data manager, not from the result intent.
            fragment.uploadProfilePhoto(fragment.dataManager.createImageFile());
        }
    }
}
