package app.callbacks;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import id.weldelin.kbk708660a.main.SignUp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import util.AppLogger;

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
        if (picked == null) {
            return;
        }
        File photo = new File(signUp.getCacheDir(), "daftar.jpg");
        try (InputStream in = signUp.getContentResolver().openInputStream(picked); OutputStream out = new FileOutputStream(photo)) {
            byte[] buffer = new byte[8192];
            for (int read = in.read(buffer); read > 0; read = in.read(buffer)) {
                out.write(buffer, 0, read);
            }
        } catch (Exception e) {
            AppLogger.logException(e, "[APP]");
            return;
        }
        signUp.photoFile = photo;
        signUp.photoView.setImageURI(Uri.fromFile(photo));
    }
}
