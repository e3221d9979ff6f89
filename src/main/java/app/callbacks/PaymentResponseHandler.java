/*
 * Handles the server's reply to a payment order on the payment-methods screen. A 200 reply with
 * the MIDTRANS gateway sets up the SDK, opens the returned url in WebActivity, asks the cart to
 * refresh and closes the screen. A non-200 reply swaps the loading view for the error view showing
 * the server's msg. Auth failures reported through onError lead to a logout broadcast.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.snackbar.Snackbar;

import util.AppLogger;
import download.ApiCallback;
import id.weldelin.kbk708660a.R;
import id.weldelin.kbk708660a.main.PaymentMethods;
import id.weldelin.kbk708660a.main.WebActivity;

import org.json.JSONObject;

public final class PaymentResponseHandler implements ApiCallback {

    public final PaymentMethods paymentMethods;

    public PaymentResponseHandler(PaymentMethods paymentMethods) {
        this.paymentMethods = paymentMethods;
    }

    @Override
    public final void onResponse(JSONObject response) {
        try {
            int code = response.getInt("code");
            if (code == 200) {
                // getString throws when id_po is missing, and the outer catch then shows the
                // message in a snackbar without changing any views.
                String idPo = response.getString("id_po");

                // Only MIDTRANS is handled, so a 200 reply for any other gateway leaves the screen
                // as it is.
                if (paymentMethods.paymentGateway.equals("MIDTRANS")) {
                    paymentMethods.midtransSdk = PaymentMethods.setupMidtrans(paymentMethods);
                    // A null SDK means setup failed; a toast reports error_payment_ui and the
                    // screen stays open.
                    if (paymentMethods.midtransSdk != null) {
                        try {
                            // A missing token or url only toasts the exception message. The cart
                            // refresh and finish below still run.
                            String paymentToken = response.getString("token"),
                                    paymentUrl = response.getString("url");
                            Intent webPage = new Intent(paymentMethods.context, WebActivity.class);
                            webPage.putExtra("url", paymentUrl);
                            paymentMethods.startActivity(webPage);

                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(paymentMethods.context, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                        Intent refreshRequest = new Intent("BROADCAST_CART");
                        LocalBroadcastManager.getInstance(paymentMethods.context).sendBroadcast(refreshRequest);

                        paymentMethods.finish();

                    } else {
                        Toast.makeText(paymentMethods.context, paymentMethods.getString(R.string.error_payment_ui), Toast.LENGTH_SHORT).show();
                    }

                }
            } else {
                paymentMethods.loadingView.setVisibility(View.GONE);
                paymentMethods.errorView.setVisibility(View.VISIBLE);
                paymentMethods.errorText.setText(response.getString("msg"));
            }

        } catch (Exception e) {
            Snackbar.make(paymentMethods.rootLayout, "ERROR : " + e.getMessage(), Snackbar.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    public final void onError(JSONObject response) {
        // The snackbar appears on the screen's root layout before the logout broadcast goes out
        // through the local broadcast manager.
        Snackbar.make(paymentMethods.rootLayout, paymentMethods.getString(R.string.error_authentication), Snackbar.LENGTH_SHORT).show();
        AppLogger.sendBroadcast("BROADCAST_LOGOUT",
                LocalBroadcastManager.getInstance(paymentMethods.context));
    }
}
