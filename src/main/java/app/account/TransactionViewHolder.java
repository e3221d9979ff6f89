/*
 * Holds the views of one transaction row, looked up by id once when the holder is created, so that
 * TransactionAdapter can fill them on every bind without searching the layout again. A field is
 * null if the inflated layout lacks its id.
 */
package app.account;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import id.weldelin.kbk708660a.R;

public final class TransactionViewHolder extends RecyclerView.ViewHolder {
    public final TextView donationTypeText;
    public final TextView dateText;
    public TextView statusText;
    public final TextView invoiceText;
    public final TextView totalText;
    public final TextView discountText;
    public final TextView feeText;
    public final TextView grandTotalText;
    /**
     * The row's click listener is attached to this container, so a tap anywhere inside the row
     * opens its details.
     */
    public final LinearLayout container;

    public TransactionViewHolder(TransactionAdapter adapter, View view) {
        super(view);
        container = view.findViewById(R.id.container);
        dateText = view.findViewById(R.id.transactionDate);
        statusText = view.findViewById(R.id.paymentStatus);
        invoiceText = view.findViewById(R.id.invoiceNo);
        totalText = view.findViewById(R.id.total);
        discountText = view.findViewById(R.id.discount);
        feeText = view.findViewById(R.id.fee);
        grandTotalText = view.findViewById(R.id.grandTotal);
        statusText = view.findViewById(R.id.paymentStatus);
        donationTypeText = view.findViewById(R.id.donationType);
    }
}
