/*
 * Shows one donation transaction. onCreate binds the five text views, shows the progress view and
 * posts the id_po extra to transactionDetail. The reply goes to TransactionDetailCallback, which
 * reaches the views through these public fields.
 */
package id.weldelin.kbk708660a.main;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.callbacks.TransactionDetailCallback;

import download.ApiClient;
import id.weldelin.kbk708660a.R;

import okhttp3.FormBody;

/**
 * One donation transaction (extra id_po): its invoice, date, status, the books donated and the
 * sum paid.
 */
public class TransactionDetail extends AppCompatActivity {

    public View progressLayout;
    public TextView invoiceText, dateText, statusText, itemsText, totalText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_detail);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        progressLayout = findViewById(R.id.progressLayout);
        invoiceText = findViewById(R.id.invoiceNo);
        dateText = findViewById(R.id.transactionDate);
        statusText = findViewById(R.id.paymentStatus);
        itemsText = findViewById(R.id.items);
        totalText = findViewById(R.id.grandTotal);
        // Shown before the request so the empty fields stay covered until the reply arrives.
        progressLayout.setVisibility(View.VISIBLE);
        // The id_po extra must be present; the body holds no other field.
        FormBody body = new FormBody.Builder().add("id_po", getIntent().getStringExtra("id_po")).build();
        ApiClient.getInstance(this).post("https://library.example/api/wl/transactionDetail", body, new TransactionDetailCallback(this), null);
    }
}
