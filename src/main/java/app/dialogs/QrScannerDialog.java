/*
 * Builds a non-cancelable camera scanning dialog with a caption and a close button. create() wires
 * QrCloseListener, configures the scanner view from the intent, asks for one decode into
 * QrResultListener and resumes the preview. Either listener then pauses the preview and dismisses
 * the stored dialog.
 */
package app.dialogs;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import id.weldelin.kbk708660a.R;

import app.scanner.BeepPlayer;

/**
 * Set intent, callback and beepPlayer before create(), because create() starts scanning and the
 * result listener uses all three.
 */
public final class QrScannerDialog extends AlertDialog.Builder {
	public final DecoratedBarcodeView barcodeView;
	public final ImageButton closeButton;
	public TextCallback callback;
	public Intent intent;
	public AlertDialog dialog;
	/**
	 * Created anew on each create() call and handed to decodeSingle.
	 */
	public QrResultListener resultListener;
	public final TextView labelView;
	public BeepPlayer beepPlayer;

	public QrScannerDialog(Context context) {
		super(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		View dialogLayout = inflater.inflate(R.layout.qr_scanner_dialog, null);
		labelView = dialogLayout.findViewById(R.id.labelCaption);
		this.setView(dialogLayout);
		// Not cancelable, so the dialog closes only through the close button or a scan result, and
		// both pause the preview first.
		this.setCancelable(false);
		barcodeView  = dialogLayout.findViewById(R.id.decoratedBarcodeView);
		closeButton = dialogLayout.findViewById(R.id.btnCloseMenu);
	}
	@NonNull
	@Override
	public AlertDialog create() {
		dialog = super.create();
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		resultListener = new QrResultListener(this);
		QrCloseListener closeListener = new QrCloseListener(this);
		closeButton.setOnClickListener(closeListener);
		barcodeView.initializeFromIntent(intent);
		// An empty string hides the decorated view's default status text.
		barcodeView.setStatusText("");
		// decodeSingle delivers only the first result, so the result listener runs at most once
		// per create().
		barcodeView.decodeSingle(resultListener);
		// The preview and decoding only start once the view is resumed.
		barcodeView.getBarcodeView().resume();
		return dialog;
	}
	/**
	 * Works before create(), because labelView is bound in the constructor.
	 */
	public void setLabel(String str) {
		labelView.setText(str);
	}
}
