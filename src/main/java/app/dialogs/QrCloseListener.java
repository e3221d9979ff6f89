package app.dialogs;

import android.view.View;

/**
 * Close button of QrScannerDialog. It stops the camera preview that create() started and
 * dismisses the dialog built by create().
 */
public final class QrCloseListener implements View.OnClickListener {
	public final QrScannerDialog scannerDialog;

	public QrCloseListener(QrScannerDialog d) { super(); this.scannerDialog = d; }

	@Override
	public void onClick(View view) {
		this.scannerDialog.barcodeView.getBarcodeView().pause();
		this.scannerDialog.dialog.dismiss();
	}
}
