/*
 * Handles a tap on one of the style buttons of a CitationChooseDialog. It maps the button id to a
 * style, reads that style's text from the reader reached through the chooser's listener, opens a
 * CitationDialog with it and then dismisses the chooser.
 */
package app.dialogs;

import android.view.View;

import id.weldelin.kbk708660a.R;

import app.callbacks.CitationRunnable;
import app.callbacks.RequestOwner;
import app.callbacks.RequestParams;

public final class CitationStyleClickListener implements View.OnClickListener {
	public final CitationChooseDialog owner;

	public CitationStyleClickListener(CitationChooseDialog d) { super(); this.owner = d; }
	@Override
	public void onClick(View view) {
		String name; String content;
		// An id not listed in the switch keeps 6 and falls to the IEEE branch. For example, the
		// APA button sets 5 and selects apaStyle.
		int checked = 6;
		switch (view.getId()) {
			case R.id.citationAPA  : checked = 5; break;
			case R.id.citationCHG  : checked = 1; break;
			case R.id.citationHRV  : checked = 4; break;
			case R.id.citationMLA  : checked = 3; break;
			case R.id.citationTRB  : checked = 2; break;
		}
		// The chooser's listener must be a RequestOwner, or this cast throws ClassCastException.
		RequestOwner citationOwner = (RequestOwner) this.owner.listener;
		CitationRunnable runnable = citationOwner.innerOwner;
		if (checked == 1) {
			content = runnable.holder.reader.chicagoStyle;
			name = "Chicago Style";
		} else if (checked == 2) {
			content = runnable.holder.reader.turabianStyle;
			name = "Turabian Style";
		} else if (checked == 3) {
			content = runnable.holder.reader.mlaStyle;
			name = "MLA Style";
		} else if (checked == 4) {
			content = runnable.holder.reader.harvardStyle;
			name = "Harvard Style";
		} else if (checked == 5) {
			content = runnable.holder.reader.apaStyle;
			name = "APA Style";
		} else {
			content = runnable.holder.reader.ieeeStyle;
			name = "IEEE Style";
		}
		// RequestParams carries the owner, the style name and the text; the copy button later
		// reads all three back from the new dialog.
		CitationListener listener = new RequestParams(citationOwner, name, content);
		CitationDialog citationDialog = new CitationDialog(runnable.holder.reader.self, name, content, listener);
		citationDialog.create().show();
		this.owner.dialog.dismiss();
	}
}
