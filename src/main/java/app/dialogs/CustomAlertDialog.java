/*
 * Builder for several dialog shapes: a plain inflated layout, a confirm dialog with title,
 * message, OK and cancel buttons, and list selectors backed by SelectorAdapter. create() keeps the
 * built AlertDialog in the dialog field and gives non-list dialogs a transparent background. It
 * attaches button handlers only where the matching fields were set.
 */
package app.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.google.android.material.button.MaterialButton;

import id.weldelin.kbk708660a.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class CustomAlertDialog extends AlertDialog.Builder {
	/**
	 * True for both list constructors; create() then keeps the default window background.
	 */
	public boolean adapterMode = false;
	/**
	 * Filled by the area-list constructor in the same order as the displayed names, so a list
	 * position maps to its id. For example, position 2 gives the "id" value of the third map.
	 */
	public final ArrayList<String> ids = new ArrayList<>();
	public TextView titleView, messageView;
	public MaterialButton cancelButton, okButton;
	public AlertDialog dialog;
	public SelectionCallback listener;

	public CustomAlertDialog(Context context, int layout) {
		super(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		View dialogLayout = inflater.inflate(layout, null);
		setCancelable(true);
		setView(dialogLayout);
	}

	/**
	 * Not cancelable, so the dialog closes only through the cancel or OK handlers wired in
	 * create().
	 */
	public CustomAlertDialog(Context context, SelectionCallback listener) {
		super(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		View dialogLayout = inflater.inflate(R.layout.custom_alert_dialog, null);
		setCancelable(false);
		setView(dialogLayout);
		okButton = dialogLayout.findViewById(R.id.btnOK);
		cancelButton = dialogLayout.findViewById(R.id.btnCancel);
		titleView = dialogLayout.findViewById(R.id.titleLabel);
		messageView = dialogLayout.findViewById(R.id.message);
		this.listener = listener;
	}

	public CustomAlertDialog(Context context, ArrayList<HashMap<String, String>> data, EditText editText, AreaCallback cb) {
		super(context);
		adapterMode = false;
		ids.clear();
		ArrayList<String> list = new ArrayList<String>();
		// A map without "nama" or "id" adds null to the matching list, which keeps positions
		// aligned.
		for (int i=0; i<data.size(); i++) {
			HashMap<String,String> map = data.get(i);
			list.add(map.get("nama"));
			ids.add(map.get("id"));
		}
		setAdapter(new SelectorAdapter(this, context, list, editText, cb), new EmptyDialogCancelListener(this));
		adapterMode = true;
	}

	public CustomAlertDialog(Context context, ArrayList<String> data, EditText editText) {
		super(context);
		adapterMode = true;
		setAdapter(new SelectorAdapter(this, context, data, editText), new EmptyDialogClickListener(this));
	}
	@NonNull
	@Override
	public AlertDialog create() {
		dialog = super.create();
		if (!adapterMode) dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		if (cancelButton != null) cancelButton.setOnClickListener(new SelectorDismissListener(this));
		// A non-null listener needs okButton, which only the SelectionCallback constructor binds.
		if (listener != null) okButton.setOnClickListener(new SelectorConfirmListener(this));
		return dialog;
	}
	/**
	 * The setters below need the views bound by the SelectionCallback constructor; the other
	 * constructors leave them null.
	 */
	public void setAlertMessage(String msg) {
		messageView.setText(msg);
	}
	public void setAlertTitle(String title) {
		titleView.setText(title);
	}
	public void setTitleColor(int color) {
		titleView.setTextColor(color);
	}

}
