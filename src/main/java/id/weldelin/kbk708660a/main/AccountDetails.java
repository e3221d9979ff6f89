/*
 * Fills the gender group and the phone field from the extras; save posts the chosen gender code
 * and the trimmed phone as a form to the update endpoint, with AccountDetailsCallback taking the
 * reply and no dialog passed.
 */
package id.weldelin.kbk708660a.main;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.callbacks.AccountDetailsCallback;

import download.ApiClient;
import id.weldelin.kbk708660a.R;

import okhttp3.FormBody;

/**
 * The account's gender and phone (extras gender, mobile_phone); saving keeps them on the server.
 */
public class AccountDetails extends AppCompatActivity {

    public RadioGroup genderGroup;
    public EditText phoneInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_details);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        genderGroup = findViewById(R.id.gender);
        phoneInput = findViewById(R.id.mobilePhone);
        // Only the exact code "P" selects female; any other value, a missing extra included,
        // selects male, and save writes back "P" or "L".
        genderGroup.check("P".equals(getIntent().getStringExtra("gender")) ? R.id.genderFemale : R.id.genderMale);
        phoneInput.setText(getIntent().getStringExtra("mobile_phone"));
        findViewById(R.id.btnSave).setOnClickListener(view -> save());
    }

    public void save() {
        FormBody body = new FormBody.Builder()
                .add("gender", genderGroup.getCheckedRadioButtonId() == R.id.genderFemale ? "P" : "L")
                .add("no_telepon", phoneInput.getText().toString().trim())
                .build();
        ApiClient.getInstance(this).post("https://books.example/api/wl/updateBiodata", body, new AccountDetailsCallback(this), null);
    }
}
