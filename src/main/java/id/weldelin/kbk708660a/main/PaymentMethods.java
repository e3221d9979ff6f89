package id.weldelin.kbk708660a.main;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.midtrans.sdk.corekit.core.MidtransSDK;

import app.callbacks.PaymentFinishedCallback;
import app.callbacks.PaymentResponseHandler;

import download.ApiClient;
import id.weldelin.kbk708660a.R;

import okhttp3.FormBody;

/**
 * Pays a donation: the cart's books (extra type 0, the default) or points (type 1, extra
 * nominal), through the payment gateway the user picks.
 */
public class PaymentMethods extends AppCompatActivity {

    /**
     * The merchant key the payment SDK is set up with.
     */
    public static final String CLIENT_KEY = "perpustakaan-digital";

    public Context context;
    public ApiClient apiClient;
    /**
     * Starts as MIDTRANS. order overwrites it with the gateway that was tapped.
     */
    public String paymentGateway = "MIDTRANS";
    public int paymentType;
    public MidtransSDK midtransSdk;
    public View rootLayout, loadingView, errorView;
    public TextView errorText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_methods);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        context = this;
        apiClient = ApiClient.getInstance(this);
        // 0 when the extra is absent, meaning the cart's books; 1 means points.
        paymentType = getIntent().getIntExtra("type", 0);
        rootLayout = findViewById(R.id.rootLayout);
        loadingView = findViewById(R.id.progressLayout);
        errorView = findViewById(R.id.errorLayout);
        errorText = findViewById(R.id.errorMessage);
        // order takes the gateway name, so the server gets exactly the gateway that was chosen.
        findViewById(R.id.btnMidtrans).setOnClickListener(view -> order("MIDTRANS"));
    }

    /**
     * Sends the order to be paid through the gateway.
     */
    public void order(String gateway) {
        paymentGateway = gateway;
        loadingView.setVisibility(View.VISIBLE);
        // The message from an earlier failed try is hidden on each new try.
        errorView.setVisibility(View.GONE);
        // nominal is sent for both types. It is 0 when the extra is absent, as it is for a cart.
        FormBody body = new FormBody.Builder()
                .add("jenis", String.valueOf(paymentType))
                .add("gateway", gateway)
                .add("nominal", String.valueOf(getIntent().getIntExtra("nominal", 0)))
                .build();
        apiClient.post("https://library.example/api/wl/buatPesanan", body, new PaymentResponseHandler(this), null);
    }

    /**
     * Sets the payment SDK up, so that a finished payment reaches PaymentFinishedCallback.
     */
    public static MidtransSDK setupMidtrans(PaymentMethods paymentMethods) {
        // Static, so the activity the finished payment reports to is passed in explicitly.
        return MidtransSDK.init(CLIENT_KEY, new PaymentFinishedCallback(paymentMethods));
    }
}
