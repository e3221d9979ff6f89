/*
 * Builds a report dialog with a description field and submit, cancel and close controls. The
 * constructor keeps the context and the callback and finds the views. create() builds the dialog,
 * makes its window background transparent and attaches three handlers that each hold this builder.
 * Submit checks the description and sends the report, while cancel just dismisses the dialog.
 */
package app.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.google.android.material.button.MaterialButton;

import id.weldelin.kbk708660a.R;

import androidx.appcompat.app.AlertDialog;

public final class ReportDialog extends AlertDialog.Builder {

    public final EditText descriptionField;
    public final ImageButton closeButton;
    public final MaterialButton submitButton;
    public final MaterialButton cancelButton;
    /**
     * Kept so the submit handler can load the validation message string.
     */
    public final Context context;
    /**
     * The submit handler casts this to DonationReportHandler, so it must be that type.
     */
    public final ReportCallback listener;

    public AlertDialog dialog;

    public ReportDialog(Context context, ReportCallback listener) {
        super(context);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.report_dialog, null);
        setView(view);

        this.listener = listener;
        descriptionField = view.findViewById(R.id.description);
        submitButton = view.findViewById(R.id.btnPositive);
        cancelButton = view.findViewById(R.id.btnNegative);
        closeButton = view.findViewById(R.id.btnCloseMenu);
    }

    @Override
    public AlertDialog create() {
        // Assigned before the handlers are attached, because submit and cancel dismiss through
        // this field.
        dialog = super.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        DialogCloseListener closeListener = new DialogCloseListener(this);
        closeButton.setOnClickListener(closeListener);

        // Set click listener for submit button
        ReportSubmitListener submitListener = new ReportSubmitListener(this);
        submitButton.setOnClickListener(submitListener);

        // Set click listener for cancel button
        ReportCancelListener cancelListener = new ReportCancelListener(this);
        cancelButton.setOnClickListener(cancelListener);

        return dialog;
    }
}
