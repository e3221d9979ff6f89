package app.callbacks;

import app.dialogs.ReportCallback;

import id.weldelin.kbk708660a.main.DetailUserDonation;

/**
 * Hands the report dialog the donor screen whose donor is reported.
 */
public final class DonationReportHandler implements ReportCallback {

    /**
     * The report dialog reports the donor shown on this screen.
     */
    public final DetailUserDonation activity;

    public DonationReportHandler(DetailUserDonation activity) {
        this.activity = activity;
    }
}
