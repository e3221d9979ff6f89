/*
 * Click handler that dismisses a CitationChooseDialog's AlertDialog; that field must be set before
 * a click arrives.
 */
package app.dialogs;

import android.view.View;

public final class CloseDialogListener implements View.OnClickListener {
	public final CitationChooseDialog owner;

	public CloseDialogListener(CitationChooseDialog d) { super(); this.owner = d; }
	@Override
	public void onClick(View view) {
		this.owner.dialog.dismiss();
	}
}
