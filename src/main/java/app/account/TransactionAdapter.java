/*
 * Binds transaction records, each a map of strings, to a single row layout. Each bind reads the
 * map's fields and parses the four money fields as ints. It picks a label from the donation type,
 * and a label and background colour from the status code. Amounts are formatted with grouping
 * separators after "Rp. ", and tapping a row passes its id to a TransactionDetailClickListener.
 */
package app.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import id.weldelin.kbk708660a.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;

public final class TransactionAdapter extends RecyclerView.Adapter {
    public final ArrayList trx;
    public final Context context;

    public TransactionAdapter(ArrayList<HashMap<String, String>> trx, Context context) {
        this.trx = trx;
        this.context = context;
    }
    @Override
    public int getItemCount() {
        return trx.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the default view type, so every row shares one type, and onCreateViewHolder
        // ignores viewType.
        return super.getItemViewType(position);
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final HashMap<String, String> trx = (HashMap<String, String>) this.trx.get(position);
        final TransactionViewHolder transactionViewHolder = (TransactionViewHolder) holder;
        String id = trx.get("id");
        String status = trx.get("sts");
        String invoiceNo = trx.get("nomor_po");
        String date = trx.get("tgl_input");
        String donationType = trx.get("jenis");
        // Integer.valueOf throws NumberFormatException for a missing, decimal or non-numeric
        // value, or one above 2147483647.
        int total = Integer.valueOf(trx.get("total_harga"));
        int discount = Integer.valueOf(trx.get("diskon_rupiah"));
        int grandTotal = Integer.valueOf(trx.get("grand_total"));
        int fee = Integer.valueOf(trx.get("kode_unik"));

        String type;
        // Only the exact string "DONASI_BELI" gives the book label, and any other value gives the
        // point label. A missing type throws NullPointerException here.
        if (donationType.equals("DONASI_BELI")){
            type = context.getString(R.string.book_donation_type);
        } else {
            type = context.getString(R.string.point_donation_type);
        }

        transactionViewHolder.donationTypeText.setText(type);
        transactionViewHolder.dateText.setText(date);
        transactionViewHolder.invoiceText.setText(invoiceNo);

        // The pattern groups digits in threes with the default locale's separator. For example,
        // 1500000 shows as "Rp. 1,500,000" where the separator is a comma.
        NumberFormat formatter = new DecimalFormat("#,###,###");
        transactionViewHolder.totalText.setText("Rp. " + formatter.format(total));
        transactionViewHolder.grandTotalText.setText("Rp. " + formatter.format(grandTotal));
        transactionViewHolder.feeText.setText("Rp. " + formatter.format(fee));
        transactionViewHolder.discountText.setText("Rp. " + formatter.format(discount));

        // Codes "2", "0" and "9" set both the label and the colour. Any other code sets neither,
        // so the view keeps what it last showed, which for a recycled holder is an earlier row's
        // status.
        if (status.equals("2")){
            transactionViewHolder.statusText.setText(context.getString(R.string.tab_success));
            transactionViewHolder.statusText.setBackgroundColor(ContextCompat.getColor(context, R.color.greenLime));
        } else if (status.equals("0")){
            transactionViewHolder.statusText.setText(context.getString(R.string.tab_pending));
            transactionViewHolder.statusText.setBackgroundColor(ContextCompat.getColor(context, R.color.primary_dark_color));
        } else if (status.equals("9")){
            transactionViewHolder.statusText.setText(context.getString(R.string.cancelled));
            transactionViewHolder.statusText.setBackgroundColor(ContextCompat.getColor(context, R.color.red));
        }

        // A new listener is created on each bind with this row's id, which replaces the one left
        // from the holder's previous row.
        transactionViewHolder.container.setOnClickListener(new TransactionDetailClickListener(this, id));
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View transactionItem;
        transactionItem = LayoutInflater.from(context).inflate(R.layout.transaction_item, parent, false);
        return new TransactionViewHolder(this, transactionItem);
    }
}
