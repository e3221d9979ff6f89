package app.dialogs;

/**
 * The owner of a ReportDialog, which its submit button reads the reported donor from (a
 * DonationReportHandler).
 */
public interface ReportCallback {
}
