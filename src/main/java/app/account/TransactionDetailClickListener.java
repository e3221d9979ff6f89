/*
 * Tap handler for one row of the transaction adapter that opens the TransactionDetail screen for
 * that row's transaction id.
 */
package app.account;

import android.content.Intent;
import android.view.View;

import id.weldelin.kbk708660a.main.TransactionDetail;

public final class TransactionDetailClickListener implements View.OnClickListener {
    public final TransactionAdapter owner;
    public final String transactionId;

    public TransactionDetailClickListener(TransactionAdapter owner, String transactionId) {
        this.owner = owner;
        this.transactionId = transactionId;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context, TransactionDetail.class);
        // The id travels under the extra key id_po.
        intent.putExtra("id_po", transactionId);
        owner.context.startActivity(intent);
    }
}
