/*
 * Takes the donor id from the extras, shows progress and posts the id to the donor profile
 * endpoint, with DonorDetailCallback getting the reply and no dialog passed; the report button
 * opens a ReportDialog backed by DonationReportHandler.
 */
package id.weldelin.kbk708660a.main;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.callbacks.DonationReportHandler;
import app.callbacks.DonorDetailCallback;
import app.dialogs.ReportDialog;

import download.ApiClient;
import id.weldelin.kbk708660a.R;

import okhttp3.FormBody;

/**
 * One donor (extra id_donatur): the name shown, their words and the books they gave; the donor
 * can be reported.
 */
public class DetailUserDonation extends AppCompatActivity {

    public String donorId;
    public ApiClient apiClient;
    public View progressLayout;
    public TextView nameText, noteText, booksText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_user_donation);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        donorId = getIntent().getStringExtra("id_donatur");
        apiClient = ApiClient.getInstance(this);
        progressLayout = findViewById(R.id.progressLayout);
        nameText = findViewById(R.id.donorName);
        noteText = findViewById(R.id.donorNote);
        booksText = findViewById(R.id.donorBooks);
        // Each tap builds a fresh dialog and handler; nothing from an earlier report dialog is
        // reused.
        findViewById(R.id.btnReport).setOnClickListener(view -> new ReportDialog(this, new DonationReportHandler(this)).create().show());
        // donorId is set above because the form body below reads it.
        progressLayout.setVisibility(View.VISIBLE);
        apiClient.post("https://library.example/api/wl/profilDonatur", new FormBody.Builder().add("id_donatur", donorId).build(),
                new DonorDetailCallback(this), null);
    }
}
