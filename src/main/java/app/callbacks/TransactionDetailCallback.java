/*
 * Fills the transaction detail screen from the server's reply. It shows the invoice, date, status,
 * one line per item and the grand total. A refused reply shows only its msg. A failed request
 * sends the logout broadcast instead.
 */
package app.callbacks;

import android.view.View;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import download.ApiCallback;
import id.weldelin.kbk708660a.R;
import id.weldelin.kbk708660a.main.TransactionDetail;

import java.text.DecimalFormat;

import org.json.JSONArray;
import org.json.JSONObject;

import util.AppLogger;

/**
 * Shows the transaction the server answered; refused, its word.
 */
public final class TransactionDetailCallback implements ApiCallback {

    public final TransactionDetail activity;

    public TransactionDetailCallback(TransactionDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        // The progress is hidden first, so it goes away even when the reply is refused or cannot
        // be parsed.
        activity.progressLayout.setVisibility(View.GONE);
        try {
            if (response.getInt("code") != 200) {
                Toast.makeText(activity, response.getString("msg"), Toast.LENGTH_SHORT).show();
                return;
            }
            JSONObject data = response.getJSONObject("data");
            // Grouping uses the default locale's separator, so 1500000 shows as "1,500,000" or
            // "1.500.000".
            DecimalFormat money = new DecimalFormat("#,###,###");
            activity.invoiceText.setText(data.getString("nomor_po"));
            activity.dateText.setText(data.getString("tgl_input"));
            String status = data.getString("sts");
            // Status "2" maps to the success label and "9" to cancelled; every other value shows
            // as pending.
            activity.statusText.setText(status.equals("2") ? R.string.tab_success : status.equals("9") ? R.string.cancelled : R.string.tab_pending);
            StringBuilder items = new StringBuilder();
            JSONArray books = data.getJSONArray("items");
            for (int i = 0; i < books.length(); i++) {
                JSONObject book = books.getJSONObject(i);
                // Each item gives a line such as "2 × Title  Rp. 45,000"; harga is printed as
                // given and is not multiplied by qty.
                items.append(book.getInt("qty")).append(" × ").append(book.getString("judul"))
                        .append("  Rp. ").append(money.format(book.getInt("harga"))).append('\n');
            }
            // The trim drops the newline after the last item.
            activity.itemsText.setText(items.toString().trim());
            activity.totalText.setText("Rp. " + money.format(data.getInt("grand_total")));
        } catch (Exception e) {
            // A missing or mistyped field stops the filling where it is, so views set before it
            // keep their new text and the rest keep their old.
            AppLogger.logException(e, "[APP]");
        }
    }

    @Override
    public void onError(JSONObject response) {
        AppLogger.sendBroadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(activity));
    }
}
