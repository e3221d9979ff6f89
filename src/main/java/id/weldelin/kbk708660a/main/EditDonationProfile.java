/*
 * Shows progress and fetches the current donor profile on open, with DonationProfileLoadCallback
 * taking the reply; save switches to progress again and posts the trimmed name and note, with
 * EditDonationProfileResponseHandler taking that reply. Both are handed the activity, whose public
 * views are what they can reach.
 */
package id.weldelin.kbk708660a.main;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.callbacks.DonationProfileLoadCallback;
import app.callbacks.EditDonationProfileResponseHandler;

import download.ApiClient;
import id.weldelin.kbk708660a.R;

import okhttp3.FormBody;

/**
 * The profile the user shows as a donor: the name shown and a few words.
 */
public class EditDonationProfile extends AppCompatActivity {

    public Context context;
    public ApiClient apiClient;
    public View progressLayout, contentLayout, errorLayout;
    public TextView errorMessage;
    public EditText donorName, donorNote;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_donation_profile);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        context = this;
        apiClient = ApiClient.getInstance(this);
        progressLayout = findViewById(R.id.progressLayout);
        contentLayout = findViewById(R.id.contentLayout);
        errorLayout = findViewById(R.id.errorLayout);
        errorMessage = findViewById(R.id.errorMessage);
        donorName = findViewById(R.id.donorName);
        donorNote = findViewById(R.id.donorNote);
        findViewById(R.id.btnSave).setOnClickListener(view -> save());
        progressLayout.setVisibility(View.VISIBLE);
        apiClient.get("https://library.example/api/wl/profilDonasi", new DonationProfileLoadCallback(this), null);
    }

    public void save() {
        progressLayout.setVisibility(View.VISIBLE);
        // The form is hidden while the save is out; nothing in this class shows it again.
        contentLayout.setVisibility(View.GONE);
        // Both values are trimmed, so leading and trailing spaces never reach the server; an empty
        // field is sent as an empty string.
        FormBody body = new FormBody.Builder()
                .add("nama_donatur", donorName.getText().toString().trim())
                .add("keterangan", donorNote.getText().toString().trim())
                .build();
        apiClient.post("https://library.example/api/wl/updateProfilDonasi", body, new EditDonationProfileResponseHandler(this), null);
    }
}
