package app.dialogs;

import android.view.View;

/**
 * Cancel-button handler for the report dialog; closes it without sending anything.
 */
public final class ReportCancelListener implements View.OnClickListener {

    public final ReportDialog reportDialog;

    public ReportCancelListener(ReportDialog reportDialog) {
        this.reportDialog = reportDialog;
    }

    @Override
    public final void onClick(View v) {
        reportDialog.dialog.dismiss(); // Dismiss the dialog when the negative button is clicked
    }
}
