/*
 * Builds a non-cancelable dialog that shows a citation title and HTML-formatted citation text,
 * with close and copy buttons. The constructor inflates the layout and fills both texts. create()
 * builds the AlertDialog and stores it in the dialog field before it wires the buttons, because
 * both click handlers dismiss through that field. The copy handler reads the listener back as
 * RequestParams to get the text it copies.
 */
package app.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.text.HtmlCompat;

import com.google.android.material.button.MaterialButton;

import id.weldelin.kbk708660a.R;

public final class CitationDialog extends AlertDialog.Builder {
	public final CitationListener listener;
	public final ImageButton closeButton;
	public final MaterialButton copyButton;
	/**
	 * Null until create() runs, so the buttons only work on a dialog that was built through this
	 * builder's create().
	 */
	public AlertDialog dialog;

	public CitationDialog(Context context, String title, String content, CitationListener listener) {
		super(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		View dialogLayout = inflater.inflate(R.layout.citation_dialog, null);
		this.setView(dialogLayout);
		// Back and outside taps do not close the dialog; only the close or copy button does.
		this.setCancelable(false);
		TextView titleText = dialogLayout.findViewById(R.id.title);
		TextView contentText = dialogLayout.findViewById(R.id.citationContent);
		copyButton = dialogLayout.findViewById(R.id.btnCopy);
		closeButton = dialogLayout.findViewById(R.id.btnCloseMenu);
		titleText.setText(title);
		// Legacy HTML mode renders tags in the citation string as styled text instead of showing
		// them literally.
		contentText.setText(HtmlCompat.fromHtml(content, HtmlCompat.FROM_HTML_MODE_LEGACY));
		this.listener = listener;
	}
	/**
	 * The window background is made transparent so only the inflated layout's own background is
	 * visible.
	 */
	@NonNull
	@Override
	public AlertDialog create() {
		dialog = super.create();
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		CitationCloseListener closeListener = new CitationCloseListener(this);
		closeButton.setOnClickListener(closeListener);
		CopyCitationListener copyListener = new CopyCitationListener(this);
		copyButton.setOnClickListener(copyListener);
		return dialog;
	}
}
