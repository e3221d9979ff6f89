/*
 * Takes the picture the user picked for sign-up and copies it into a fixed file in the sign-up
 * screen's cache folder. Only when that copy reports success does it record the file as the
 * sign-up photo and preview it.
 */
package app.callbacks;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import id.weldelin.kbk708660a.main.SignUp;

import handlers.GalleryResultCallback;

import java.io.File;

/**
 * The picture picked for the new member: copied into the sign-up's photo file and shown.
 */
public final class SignUpPhotoCallback implements ActivityResultCallback<Uri> {

    public final SignUp signUp;

    public SignUpPhotoCallback(SignUp signUp) {
        this.signUp = signUp;
    }

    @Override
    public void onActivityResult(Uri picked) {
        // A null Uri means nothing was picked, so the earlier photo, if any, stays.
        if (picked == null) {
            return;
        }
        File photo = new File(signUp.getCacheDir(), "daftar.jpg");
        // When the copy fails, photoFile and the preview keep their previous values.
        if (!GalleryResultCallback.copy(signUp, picked, photo)) {
            return;
        }
        signUp.photoFile = photo;
        signUp.photoView.setImageURI(Uri.fromFile(photo));
    }
}
