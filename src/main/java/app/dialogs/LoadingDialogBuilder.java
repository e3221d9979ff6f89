/*
 * Builds a non-cancelable progress dialog with a transparent window and a caption. Since the user
 * cannot cancel it, the caller must dismiss the dialog field that create() sets.
 */
package app.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import id.weldelin.kbk708660a.R;

public final class LoadingDialogBuilder extends AlertDialog.Builder {
	public final TextView titleView;
	public AlertDialog dialog;

	public LoadingDialogBuilder(Context context) {
		super(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		View dialogLayout = inflater.inflate(R.layout.progress_dialog_layout, null);
		this.setView(dialogLayout);
		this.setCancelable(false);
		titleView = dialogLayout.findViewById(R.id.progressTitle);
	}
	@NonNull
	@Override
	public AlertDialog create() {
		dialog = super.create();
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		return dialog;
	}
	/**
	 * Can be called before or after create(), because titleView is bound in the constructor.
	 */
	public void setProgressText(String str) {
		titleView.setText(str);
	}
}
