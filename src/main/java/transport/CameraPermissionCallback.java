package transport;

import androidx.activity.result.ActivityResultCallback;

/**
 * The result of ProfileFragment's camera permission request. Nothing is done with it: the camera
 * button checks the permission again on its next tap.
 */
public final class CameraPermissionCallback implements ActivityResultCallback<Boolean> {

    /**
     * The result is never read, so a null result does no harm here.
     */
    @Override // androidx.activity.result.ActivityResultCallback
    public void onActivityResult(Boolean granted) {
    }
}
