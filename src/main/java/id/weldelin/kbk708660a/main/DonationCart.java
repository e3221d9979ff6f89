/*
 * Loads the cart on every onResume, so coming back from another screen, payment included, fetches
 * it anew, with CartLoadCallback taking each reply. The activity is its own CartItemListener and
 * is passed to the adapter; onItemSelected asks for confirmation and leaves removal of the tapped
 * content id to CartItemRemover.
 */
package id.weldelin.kbk708660a.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import app.callbacks.CartItemAdapter;
import app.callbacks.CartItemListener;
import app.callbacks.CartItemRemover;
import app.callbacks.CartLoadCallback;
import app.dialogs.CustomDialog;

import download.ApiClient;
import id.weldelin.kbk708660a.R;

import java.util.ArrayList;

/**
 * The books the user has put in the donation cart, their total, and the way to pay for them; a
 * tapped book can be taken out.
 */
public class DonationCart extends AppCompatActivity implements CartItemListener {

    public ApiClient apiClient;
    public View progressLayout, emptyLayout;
    public TextView totalText;
    public MaterialButton checkoutButton;
    public final ArrayList items = new ArrayList<>();
    public CartItemAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_donation_cart);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        apiClient = ApiClient.getInstance(this);
        progressLayout = findViewById(R.id.progressLayout);
        emptyLayout = findViewById(R.id.emptyLayout);
        ((TextView) emptyLayout.findViewById(R.id.emptyText)).setText(R.string.empty_cart);
        emptyLayout.findViewById(R.id.btnEmpty).setVisibility(View.GONE);
        totalText = findViewById(R.id.total);
        checkoutButton = findViewById(R.id.btnCheckout);
        // No extras go along, so PaymentMethods reads type 0, its cart payment.
        checkoutButton.setOnClickListener(view -> startActivity(new Intent(this, PaymentMethods.class)));
        RecyclerView list = findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CartItemAdapter(items, this, this);
        list.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        // onResume also runs right after onCreate, so this covers the first load too; onCreate
        // sends no request of its own.
        super.onResume();
        loadCart();
    }

    public void loadCart() {
        progressLayout.setVisibility(View.VISIBLE);
        apiClient.get("https://library.example/api/wl/keranjang", new CartLoadCallback(this), null);
    }

    @Override
    public void onItemSelected(int position, String contentId) {
        // CartItemRemover gets this activity and the tapped content id; the dialog is built anew
        // on each tap.
        new CustomDialog(this, getString(R.string.confirmation), getString(R.string.confirm_remove_cart),
                new CartItemRemover(this, contentId)).create().show();
    }
}
