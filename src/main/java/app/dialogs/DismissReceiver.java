/*
 * Dismisses its UserQrDialog's dialog on any broadcast it receives; DismissRefreshListener
 * unregisters it once the dialog is gone.
 */
package app.dialogs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class DismissReceiver extends BroadcastReceiver {
	public final UserQrDialog owner;

	public DismissReceiver(UserQrDialog d) { super(); this.owner = d; }
	@Override
	public void onReceive(Context context, Intent intent) {
		this.owner.dialog.dismiss();
	}
}
