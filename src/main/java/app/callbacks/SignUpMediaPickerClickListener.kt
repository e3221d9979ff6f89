package app.callbacks

import android.view.View
import androidx.activity.result.PickVisualMediaRequest
import id.weldelin.kbk708660a.main.SignUpEx

/**
 * OnClick () listener for [imageChooserDialog]
 */
class SignUpMediaPickerClickListener(val signUp: SignUpEx) : View.OnClickListener {
	override fun onClick(view: View) {
		signUp.apply {
			// Only acts while the chooser dialog exists, closing it first so the media picker
			// opens alone.
			imageChooserDialog?.let {
				it.dismiss()
				cameraLauncher.launch(PickVisualMediaRequest.Builder().setMediaType(l.g_2.a).build())
			}
		}
	}
}
