/*
 * Builds a dialog that offers six citation-style rows and a close button. All six rows share one
 * click handler, and that handler is given this builder. The constructor inflates the layout and
 * wires the rows. create() builds the dialog, stores it, makes its window background transparent
 * and wires the close button. The close button has no handler until create() has run.
 */
package app.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import id.weldelin.kbk708660a.R;

import androidx.appcompat.app.AlertDialog;

public final class CitationChooseDialog extends AlertDialog.Builder {

    public final CitationListener listener;
    public final ImageButton closeButton;

    /**
     * Set by create(). Handlers that hold this builder reach the built dialog through this field.
     */
    public AlertDialog dialog;

    public CitationChooseDialog(Context context, CitationListener listener) {
        super(context);
        LinearLayout citationCHG;
        LinearLayout citationTRB;
        LinearLayout citationMLA;
        LinearLayout citationHRV;
        LinearLayout citationAPA;
        LinearLayout citationIEEE;
        // A single handler instance serves all six rows, so it must work out which row was pressed
        // from the view it receives.
        CitationStyleClickListener clickListener = new CitationStyleClickListener(this);
        LayoutInflater i = LayoutInflater.from(context);
        // The view is inflated with a null parent because the dialog supplies the window that
        // holds it.
        View view = i.inflate(R.layout.citation_choose_dialog, null);
        setView(view);
        citationCHG = view.findViewById(R.id.citationCHG);
        citationTRB = view.findViewById(R.id.citationTRB);
        citationMLA = view.findViewById(R.id.citationMLA);
        citationHRV = view.findViewById(R.id.citationHRV);
        citationAPA = view.findViewById(R.id.citationAPA);
        citationIEEE = view.findViewById(R.id.citationIEEE);
        closeButton = view.findViewById(R.id.btnCloseMenu);
        this.listener = listener;

        // Add click listeners
        citationCHG.setOnClickListener(clickListener);
        citationTRB.setOnClickListener(clickListener);
        citationMLA.setOnClickListener(clickListener);
        citationHRV.setOnClickListener(clickListener);
        citationAPA.setOnClickListener(clickListener);
        citationIEEE.setOnClickListener(clickListener);
    }

    @Override
    public AlertDialog create() {
        dialog = super.create();
        // A transparent window lets the inflated layout's own background and shape show instead of
        // the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Attached only after the dialog field has been assigned just above.
        CloseDialogListener closeListener = new CloseDialogListener(this);
        closeButton.setOnClickListener(closeListener);
        return dialog;
    }
}
