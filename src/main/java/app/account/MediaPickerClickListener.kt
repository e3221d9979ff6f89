/*
 * Closes the profile fragment's image chooser dialog, then launches its galleryLauncher with an
 * image-only visual media request.
 */
package app.account

import android.view.View
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts

/**
 * OnClick () listener for the picker dialog
 */
class MediaPickerClickListener(val fragment: ProfileFragment) : View.OnClickListener {
	override fun onClick(view: View) {
		fragment.apply {
			// When no dialog is held, the click does nothing.
			imageChooserDialog?.let {
				it.dismiss()
				galleryLauncher.launch(PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly).build())
			}
		}
	}
}
