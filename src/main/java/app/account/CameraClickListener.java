/*
 * Handles the camera choice in the profile image chooser. It closes the chooser first. If the
 * camera permission is granted, it launches the capture intent with an output file exposed through
 * the app's FileProvider; otherwise it asks for the permission.
 */
package app.account;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;

import androidx.core.content.ContextCompat;

public final class CameraClickListener implements View.OnClickListener
{
    public final ProfileFragment fragment;

    public CameraClickListener(ProfileFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        fragment.imageChooserDialog.dismiss();

        if (ContextCompat.checkSelfPermission(fragment.context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
        {
            try
            {
                Intent cameraIn = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The photo file comes from the fragment's data manager, and the camera writes to
                // it through the content URI. Any failure creating the file or launching is only
                // printed.
                File photo = fragment.dataManager.createImageFile();
                cameraIn.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider
                        .getUriForFile(fragment.context, "id.weldelin.kbk708660a.fileprovider", photo));
                fragment.cameraLauncher.launch(cameraIn);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            fragment.permissionLauncher.launch(Manifest.permission.CAMERA);
        }
    }
}
