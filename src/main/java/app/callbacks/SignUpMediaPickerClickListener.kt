/*
 * Closes the sign-up screen's image chooser dialog and launches its galleryLauncher, asking for
 * images only.
 */
package app.callbacks

import android.view.View
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import id.weldelin.kbk708660a.main.SignUp

/**
 * OnClick () listener for [imageChooserDialog]
 */
class SignUpMediaPickerClickListener(val signUp: SignUp) : View.OnClickListener {
	override fun onClick(view: View) {
		signUp.apply {
			// A null dialog skips both steps, so the picker launches only from a dialog that is
			// present.
			imageChooserDialog?.let {
				it.dismiss()
				galleryLauncher.launch(PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly).build())
			}
		}
	}
}
