/*
 * Copy button handler for CitationDialog. It dismisses the dialog, puts the citation text on the
 * system clipboard with the style name as label, and shows a short snackbar over the reader's web
 * view.
 */
package app.dialogs;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import id.weldelin.kbk708660a.R;
import id.weldelin.kbk708660a.main.ContentReader;

import app.callbacks.RequestOwner;
import app.callbacks.RequestParams;

public final class CopyCitationListener implements View.OnClickListener {
	public final CitationDialog citationDialog;

	public CopyCitationListener(CitationDialog d) { super(); this.citationDialog = d; }

	@Override
	public void onClick(View view) {

		this.citationDialog.dialog.dismiss();
		// This cast only succeeds when the dialog was given a RequestParams, as
		// CitationStyleClickListener does.
		RequestParams params = (RequestParams) this.citationDialog.listener;
		RequestOwner owner = params.owner;
		String title = params.name;
		String content = params.value;
		ClipboardManager manager = (ClipboardManager) owner.innerOwner.holder.reader.getSystemService(Context.CLIPBOARD_SERVICE);
		// The name is only the clip's label; the copied text is the content value.
		ClipData clipData = ClipData.newPlainText(title, content);
		manager.setPrimaryClip(clipData);
		ContentReader reader = owner.innerOwner.holder.reader;
		Snackbar.make(reader.webView, reader.getString(R.string.copy_to_clipboard), BaseTransientBottomBar.LENGTH_SHORT).show();
	}
}
