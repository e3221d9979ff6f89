/*
 * Dismiss handler for UserQrDialog. It unregisters the dialog's QR receiver from the local
 * broadcast manager, so no broadcasts reach it after the dialog closes.
 */
package app.dialogs;

import android.content.DialogInterface;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class DismissRefreshListener implements DialogInterface.OnDismissListener {
	public final UserQrDialog owner;

	public DismissRefreshListener(UserQrDialog d) { super(); this.owner = d; }
	@Override
	public void onDismiss(DialogInterface dialogInterface) {
		LocalBroadcastManager.getInstance(this.owner.context).unregisterReceiver(this.owner.qrBroadcastReceiver);
	}
}
