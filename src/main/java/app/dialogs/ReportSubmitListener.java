/*
 * On submit, checks that the description contains a character that is not whitespace. If it does,
 * it closes the dialog and posts the donor id and the description as a form to the report
 * endpoint, with a report callback bound to the donation activity. If the check fails, the dialog
 * stays open and nothing is sent.
 */
package app.dialogs;

import android.view.View;

import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;

import id.weldelin.kbk708660a.R;
import id.weldelin.kbk708660a.main.DetailUserDonation;

import okhttp3.FormBody;

import app.callbacks.DonationReportCallback;
import app.callbacks.DonationReportHandler;

public final class ReportSubmitListener implements View.OnClickListener {

    public final ReportDialog reportDialog;

    public ReportSubmitListener(ReportDialog reportDialog) {
        this.reportDialog = reportDialog;
    }

    @Override
    public final void onClick(View v) {
        AwesomeValidation validation = new AwesomeValidation(ValidationStyle.BASIC);
        // Requires at least one character that is not whitespace. For example, "   " fails, while
        // " ok" passes because \S+ can follow leading whitespace.
        String regexPattern = "(?m)^\\s*\\S+[\\s\\S]*$";
        validation.addValidation(
                reportDialog.descriptionField,
                regexPattern,
                reportDialog.context.getString(R.string.validate_reason)
        );
        if (validation.validate()) {
            // The dialog is dismissed before the request is sent, so it closes whatever the
            // response turns out to be.
            reportDialog.dialog.dismiss();
            // The cast requires the callback to be a DonationReportHandler. Its activity supplies
            // the donor id and the API client.
            DonationReportHandler handler = (DonationReportHandler) reportDialog.listener;
            String description = reportDialog.descriptionField.getText().toString();
            DetailUserDonation activity = handler.activity;
            FormBody body = new FormBody.Builder()
                    .add("id_donatur", activity.donorId)
                    .add("laporan", description)
                    .build();
            activity.apiClient.post(
                    "https://library.example/api/wl/laporProfilDonasi",
                    body,
                    new DonationReportCallback(activity),
                    null
            );
        }
    }
}
