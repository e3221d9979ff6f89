package handlers;

import android.content.Context;
import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import app.account.ProfileFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import util.AppLogger;

/**
 * The image picked for the profile photo: copied into the photo file, then uploaded.
 */
public final class GalleryResultCallback implements ActivityResultCallback<Uri> {

    public final ProfileFragment fragment;

    public GalleryResultCallback(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(Uri picked) {
        // nothing picked: the photo stays
        if (picked == null) {
            return;
        }
        File photo = fragment.dataManager.createImageFile();
        // The upload runs only after a full copy. A failed copy can leave a partly written photo
        // file.
        if (copy(fragment.context, picked, photo)) {
            fragment.uploadProfilePhoto(photo);
        }
    }

    /**
     * Copies a picked picture into the file; false when it can't be read.
     */
    public static boolean copy(Context context, Uri picked, File file) {
        // The output stream truncates the file. A null stream from the resolver fails at read and
        // returns false.
        try (InputStream in = context.getContentResolver().openInputStream(picked); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int read = in.read(buffer); read > 0; read = in.read(buffer)) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (Exception e) {
            AppLogger.logException(e, "[APP]");
            return false;
        }
    }
}
