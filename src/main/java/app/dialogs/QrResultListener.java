/*
 * Handles the single decode that QrScannerDialog.create() starts. It beeps, pauses the camera
 * preview, dismisses the dialog, and only then passes the decoded text to the dialog's callback.
 */
package app.dialogs;

import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;

public final class QrResultListener implements BarcodeCallback {
	public final QrScannerDialog scannerDialog;

	public QrResultListener(QrScannerDialog dialog) { super(); this.scannerDialog = dialog; }
	@Override
	public void barcodeResult(BarcodeResult barcodeResult) {
		this.scannerDialog.beepPlayer.playBeep();
		this.scannerDialog.barcodeView.getBarcodeView().pause();
		this.scannerDialog.dialog.dismiss();
		this.scannerDialog.callback.onResult(barcodeResult.getText());
	}
}
