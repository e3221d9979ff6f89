/*
 * Handles the payment SDK's finish event. When the result carries a response, it tells the app to
 * refresh, opens the status screen for known outcomes, and closes the payment-methods screen.
 * paymentType chooses the refresh broadcast: 0 sends BROADCAST_CART, and any other value sends
 * BROADCAST_NEW_POINT_DONATION with a reminder message.
 */
package app.callbacks;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.midtrans.sdk.corekit.callback.TransactionFinishedCallback;
import com.midtrans.sdk.corekit.models.snap.TransactionResult;

import id.weldelin.kbk708660a.R;
import id.weldelin.kbk708660a.main.PaymentMethods;
import id.weldelin.kbk708660a.main.TransactionStatus;

public final class PaymentFinishedCallback implements TransactionFinishedCallback {

    public final PaymentMethods paymentMethods;

    public PaymentFinishedCallback(PaymentMethods paymentMethods) {
        this.paymentMethods = paymentMethods;
    }

    @Override
    public final void onTransactionFinished(TransactionResult transactionResult) {
        // A result without a response is ignored, so the payment screen stays open.
        if (transactionResult.getResponse() != null) {
            try {
                Intent refreshBroadcast;
                if (paymentMethods.paymentType == 0) {
                    refreshBroadcast = new Intent("BROADCAST_CART");
                } else {
                    refreshBroadcast = new Intent("BROADCAST_NEW_POINT_DONATION");
                    refreshBroadcast.putExtra("message", paymentMethods.getString(R.string.please_check_your_transaction));
                }
                LocalBroadcastManager.getInstance(paymentMethods.context).sendBroadcast(refreshBroadcast);

                String status = transactionResult.getStatus();
                // Maps the SDK status to the code passed to TransactionStatus: "success" gives 2,
                // "pending" gives 0 and "failed" gives 9. Any other status keeps -1, so no status
                // screen opens, though the screen still finishes.
                int statusCode = -1;
                if (status.equals("success")) {
                    statusCode = 2;

                } else if (status.equals("pending")) {
                    statusCode = 0;

                } else if (status.equals("failed")) {
                    statusCode = 9;
                }

                if (statusCode != -1) {
                    Intent openTransactionStatus = new Intent(paymentMethods.context,
                            TransactionStatus.class);
                    openTransactionStatus.putExtra("status", statusCode);
                    paymentMethods.startActivity(openTransactionStatus);
                }

                paymentMethods.finish();

            } catch (Exception e) {
                // Any exception here, such as a null status reaching equals, is printed and skips
                // finish(). By then the refresh broadcast has already gone out.
                e.printStackTrace();
            }
        }
    }
}
