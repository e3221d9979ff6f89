/*
 * Stand-in for the Midtrans payment SDK (see MidtransSDK): told when a payment has ended.
 */
package com.midtrans.sdk.corekit.callback;

import com.midtrans.sdk.corekit.models.snap.TransactionResult;

public interface TransactionFinishedCallback {
    void onTransactionFinished(TransactionResult result);
}
