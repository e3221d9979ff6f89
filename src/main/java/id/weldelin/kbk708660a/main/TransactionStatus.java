/*
 * Shows how a payment ended from the status extra, with matching text and image tint. The Close
 * button finishes the screen.
 */
package id.weldelin.kbk708660a.main;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import id.weldelin.kbk708660a.R;

/**
 * How a payment ended (extra status: 2 paid, 0 waiting for payment, 9 failed).
 */
public class TransactionStatus extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_status);
        // A missing extra reads as 0. Any value other than 2 or 9, say 5, shows the pending text
        // and accent_color, the same as 0.
        int status = getIntent().getIntExtra("status", 0);
        TextView text = findViewById(R.id.statusText);
        ImageView image = findViewById(R.id.statusImage);
        text.setText(status == 2 ? R.string.payment_paid : status == 9 ? R.string.payment_failed : R.string.payment_pending);
        image.setColorFilter(ContextCompat.getColor(this, status == 2 ? R.color.greenLime : status == 9 ? R.color.red : R.color.accent_color));
        findViewById(R.id.btnClose).setOnClickListener(view -> finish());
    }
}
