/*
 * Stand-in for the Midtrans payment SDK, a billing service that is not rebuilt here. It keeps the
 * callback the app registers and, when a payment ends, reports it as unpaid (pending); only a
 * test's own call may make it report another status.
 */
package com.midtrans.sdk.corekit.core;

import com.midtrans.sdk.corekit.callback.TransactionFinishedCallback;
import com.midtrans.sdk.corekit.models.snap.TransactionResult;

public final class MidtransSDK {

    private static MidtransSDK instance;
    private static String status = "pending";

    private final TransactionFinishedCallback callback;

    private MidtransSDK(TransactionFinishedCallback callback) {
        this.callback = callback;
    }

    /**
     * Sets the SDK up for the merchant's client key (which the stand-in does not check), reporting
     * each finished payment to the callback.
     */
    public static MidtransSDK init(String clientKey, TransactionFinishedCallback callback) {
        instance = new MidtransSDK(callback);
        return instance;
    }

    public static MidtransSDK getInstance() {
        return instance;
    }

    /**
     * The payment of the order has ended: the callback hears its status.
     */
    public void finishTransaction(String orderId) {
        callback.onTransactionFinished(new TransactionResult(orderId, status));
    }

    /**
     * For a test only: the status the next finished payments report.
     */
    public static void setStatusForTest(String testStatus) {
        status = testStatus;
    }
}
