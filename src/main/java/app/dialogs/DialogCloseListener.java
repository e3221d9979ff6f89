/*
 * Click handler that dismisses the AlertDialog a ReportDialog stored in its dialog field.
 */
package app.dialogs;

import android.view.View;

public final class DialogCloseListener implements View.OnClickListener {
	public final ReportDialog owner;

	public DialogCloseListener(ReportDialog d) { super(); this.owner = d; }

	@Override
	public void onClick(View view) {
		this.owner.dialog.dismiss();
	}
}
