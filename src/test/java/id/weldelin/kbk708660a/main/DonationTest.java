/*
 * Covers the donation cart, checkout through PaymentMethods, the status screen and broadcasts at
 * the end of a payment, the paged list of donations, and reporting a donor. Before each test the
 * user signs in, and a local receiver for each of two actions adds every received intent to
 * broadcasts. After each test the payment status that MidtransSDK reports is reset to pending.
 * Effects are checked in server.data.
 */
package id.weldelin.kbk708660a.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.midtrans.sdk.corekit.core.MidtransSDK;

import id.weldelin.kbk708660a.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DonationTest extends ServerTest {

    /**
     * Intents in the order received; tests clear it before a step whose first broadcast they
     * check.
     */
    final List<Intent> broadcasts = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        Session.signIn(server.baseUrl(), "budi@example.id", "rahasia");
        for (String action : new String[]{"BROADCAST_CART", "BROADCAST_NEW_POINT_DONATION"}) {
            LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    broadcasts.add(intent);
                }
            }, new IntentFilter(action));
        }
    }

    @After
    public void unpaid() {
        // Resets the status so a success set in one test does not carry over to the next.
        MidtransSDK.setStatusForTest("pending");
    }

    DonationCart cart() throws Exception {
        DonationCart cart = Robolectric.buildActivity(DonationCart.class).setup().get();
        Session.until(() -> cart.progressLayout.getVisibility() == View.GONE);
        return cart;
    }

    /** Taps the cart's row and confirms taking it out. */
    void remove(DonationCart cart, int row) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        // Taps the row's container and confirms with the dialog's positive button.
        cart.<androidx.recyclerview.widget.RecyclerView>findViewById(R.id.recyclerView)
                .findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.container).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        // Read after the confirm tap. Waiting for one fewer expects the item to leave the list
        // only after this line, once the server has answered.
        int before = cart.items.size();
        Session.until(() -> cart.items.size() == before - 1 && cart.progressLayout.getVisibility() == View.GONE);
    }

    /** Orders through the payment screen of the intent, once its reply came. */
    PaymentMethods pay(Intent intent) throws Exception {
        PaymentMethods payment = Robolectric.buildActivity(PaymentMethods.class, intent).setup().get();
        payment.findViewById(R.id.btnMidtrans).performClick();
        // Done when the screen finishes or shows its error view.
        Session.until(() -> payment.isFinishing() || payment.errorView.getVisibility() == View.VISIBLE);
        return payment;
    }

    @Test
    public void theCartListsItsBooksAndTotalAndRemovingOneUpdatesBoth() throws Exception {
        DonationCart cart = cart();
        assertEquals(2, cart.items.size());
        // Total 175.000; removing the first book leaves 100.000, so the removed one was 75.000.
        // The server's cart shrinks to one entry.
        assertEquals("Rp 175.000", cart.totalText.getText().toString());

        remove(cart, 0);
        assertEquals("Dasar Biologi", ((HashMap) cart.items.get(0)).get("judul"));
        assertEquals("Rp 100.000", cart.totalText.getText().toString());
        assertEquals(1, server.data.getJSONArray("keranjang").length());

        remove(cart, 0);
        assertEquals(View.VISIBLE, cart.emptyLayout.getVisibility());
        // An empty cart disables checkout.
        assertFalse(cart.checkoutButton.isEnabled());
    }

    @Test
    public void checkoutOrdersTheCartAndOpensThePaymentPage() throws Exception {
        DonationCart cart = cart();
        cart.checkoutButton.performClick();
        PaymentMethods payment = pay(shadowOf(cart).getNextStartedActivity());

        JSONArray transactions = server.data.getJSONArray("transaksi");
        JSONObject order = transactions.getJSONObject(transactions.length() - 1);
        // The newest transaction is unpaid (sts 0) and totals 175000, the cart's total, and the
        // server's cart is emptied.
        assertEquals("0", order.getString("sts"));
        assertEquals(175000, order.getInt("total_harga"));
        assertEquals(0, server.data.getJSONArray("keranjang").length());
        Intent page = shadowOf(payment).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        // The payment page opens in WebActivity at a URL ending in the order's token.
        assertTrue(page.getStringExtra("url").endsWith("/api/wl/bayar/" + order.getString("token")));
        assertEquals("BROADCAST_CART", broadcasts.get(0).getAction());

        // the cart is empty now: a second order is refused
        PaymentMethods again = pay(new Intent(RuntimeEnvironment.getApplication(), PaymentMethods.class));
        assertEquals("Keranjang donasi masih kosong", again.errorText.getText().toString());
        assertFalse(again.isFinishing());
    }

    /** The status screen that the payment's end opened. */
    String statusShown(PaymentMethods payment) {
        Intent status = shadowOf(payment).getNextStartedActivity();
        assertEquals(TransactionStatus.class.getName(), status.getComponent().getClassName());
        TransactionStatus screen = Robolectric.buildActivity(TransactionStatus.class, status).setup().get();
        return ((TextView) screen.findViewById(R.id.statusText)).getText().toString();
    }

    @Test
    public void theEndOfAPaymentShowsItsStatusUnpaidUnlessPaid() throws Exception {
        PaymentMethods cartPayment = pay(new Intent(RuntimeEnvironment.getApplication(), PaymentMethods.class));
        // Discards the payment page that was started, so the next started activity is the status
        // screen.
        shadowOf(cartPayment).getNextStartedActivity();
        broadcasts.clear();
        MidtransSDK.getInstance().finishTransaction("PO-3");
        // With the pending status, ending the payment shows payment_pending and sends
        // BROADCAST_CART.
        assertEquals(cartPayment.getString(R.string.payment_pending), statusShown(cartPayment));
        assertEquals("BROADCAST_CART", broadcasts.get(0).getAction());

        MidtransSDK.setStatusForTest("success");
        // type 1 with a nominal orders a point donation instead of the cart. With the success
        // status it ends as payment_paid and sends BROADCAST_NEW_POINT_DONATION with a message.
        PaymentMethods points = pay(new Intent(RuntimeEnvironment.getApplication(), PaymentMethods.class)
                .putExtra("type", 1).putExtra("nominal", 50000));
        shadowOf(points).getNextStartedActivity();
        broadcasts.clear();
        MidtransSDK.getInstance().finishTransaction("PO-4");
        assertEquals(points.getString(R.string.payment_paid), statusShown(points));
        assertEquals("BROADCAST_NEW_POINT_DONATION", broadcasts.get(0).getAction());
        assertNotNull(broadcasts.get(0).getStringExtra("message"));
    }

    @Test
    public void theDonationsPageThroughAndARowOpensItsDonor() throws Exception {
        JSONArray transactions = server.data.getJSONArray("transaksi");
        for (int i = 0; i < 12; i++) {
            // Twelve copies of the first transaction under user 8, making 13 in all with the
            // existing one.
            transactions.put(new JSONObject(transactions.getJSONObject(0).toString()).put("id", "PO-P" + i).put("id_user", "8"));
        }
        UserDonationList list = Robolectric.buildActivity(UserDonationList.class).setup().get();
        // The first page shows 10 of the 13.
        Session.until(() -> list.shownItems == 10 && !list.isLoading);
        assertEquals(13, list.totalItems);
        // Scrolling to row 9 loads the remaining 3.
        list.donationList.scrollToPosition(9);
        Session.until(() -> list.donations.size() == 13);

        list.donationList.scrollToPosition(12);
        shadowOf(Looper.getMainLooper()).idle();
        // Row 12, the last, opens DetailUserDonation with donor id 7.
        list.donationList.findViewHolderForAdapterPosition(12).itemView.performClick();
        Intent donor = shadowOf(list).getNextStartedActivity();
        assertEquals(DetailUserDonation.class.getName(), donor.getComponent().getClassName());
        assertEquals("7", donor.getStringExtra("id_donatur"));

        // Makes the first transaction unpaid and keeps only the first two, after which a new list
        // shows the not_found notice.
        transactions.getJSONObject(0).put("sts", "0");
        for (int i = transactions.length() - 1; i > 1; i--) {
            transactions.remove(i);
        }
        UserDonationList none = Robolectric.buildActivity(UserDonationList.class).setup().get();
        Session.until(() -> none.notFoundLayout.getVisibility() == View.VISIBLE);
        assertEquals(none.getString(R.string.not_found), none.notFoundText.getText().toString());
    }

    @Test
    public void aDonorIsReportedOnlyWithAReason() throws Exception {
        DetailUserDonation donor = Robolectric.buildActivity(DetailUserDonation.class,
                new Intent(RuntimeEnvironment.getApplication(), DetailUserDonation.class).putExtra("id_donatur", "7")).setup().get();
        // Waits until the donor's name has loaded.
        Session.until(() -> donor.nameText.getText().length() > 0);
        assertEquals("Budi Santoso", donor.nameText.getText().toString());
        assertTrue(donor.booksText.getText().toString().contains("Sejarah Nusantara"));

        donor.findViewById(R.id.btnReport).performClick();
        Dialog report = ShadowDialog.getLatestDialog();
        EditText reason = report.findViewById(R.id.description);
        report.findViewById(R.id.btnPositive).performClick();
        // An empty reason sets an error and keeps the dialog open.
        assertNotNull(reason.getError());
        assertTrue(report.isShowing());

        reason.setText("Nama donatur tidak pantas");
        report.findViewById(R.id.btnPositive).performClick();
        assertFalse(report.isShowing());
        // With a reason the dialog closes, and the server's laporan list gets one entry with that
        // text.
        Session.until(() -> server.data.optJSONArray("laporan").length() == 1);
        assertEquals("Nama donatur tidak pantas", server.data.getJSONArray("laporan").getJSONObject(0).getString("laporan"));
    }
}
