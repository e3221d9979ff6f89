/*
 * Click handler that closes the AlertDialog a CitationDialog stored when its create() ran.
 */
package app.dialogs;

import android.view.View;

public final class CitationCloseListener implements View.OnClickListener {
	public final CitationDialog dialog;
	public CitationCloseListener (CitationDialog d) { this.dialog = d; }
	@Override
	public void onClick(View view) {
		this.dialog.dialog.dismiss();
	}
}
