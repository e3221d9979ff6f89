/*
 * Stand-in for the Midtrans payment SDK (see MidtransSDK): how a payment ended.
 */
package com.midtrans.sdk.corekit.models.snap;

public final class TransactionResult {

    private final String response;
    private final String status;

    public TransactionResult(String response, String status) {
        this.response = response;
        this.status = status;
    }

    /**
     * The order the payment was for.
     */
    public String getResponse() {
        // A plain order id here; the SDK's getResponse gives a TransactionResponse.
        return response;
    }

    /**
     * success, pending or failed.
     */
    public String getStatus() {
        return status;
    }
}
