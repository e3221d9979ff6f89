/*
 * Shows donation transactions by status. Each TITLES entry gets one tab, and
 * TransactionTabListener passes the tab position to showType. showType swaps in a
 * TransactionsFragment built for the matching TYPES value.
 */
package id.weldelin.kbk708660a.main;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.account.TransactionsFragment;
import app.callbacks.TransactionTabListener;

import com.google.android.material.tabs.TabLayout;

import id.weldelin.kbk708660a.R;

/**
 * The user's donation transactions, a tab for each status (all, pending, paid, cancelled).
 */
public class TransactionList extends AppCompatActivity {

    /**
     * Parallel to TITLES by index: position 1 is pending (0), 2 is paid (2), 3 is cancelled (9),
     * and -1 stands for all.
     */
    public static final int[] TYPES = {-1, 0, 2, 9};
    public static final int[] TITLES = {R.string.tab_all, R.string.tab_pending, R.string.tab_success, R.string.cancelled};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_list);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        TabLayout tabs = findViewById(R.id.tabLayout);
        for (int title : TITLES) {
            tabs.addTab(tabs.newTab().setText(title));
        }
        tabs.addOnTabSelectedListener(new TransactionTabListener(this));
        // Position 0 gives TYPES[0] = -1, so the all tab's list opens first.
        showType(0);
    }

    /**
     * Shows the transactions of the tab at this position.
     */
    public void showType(int position) {
        // replace keeps only one list in the frame. The position must be 0 to 3.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frameLayout, TransactionsFragment.newInstance(TYPES[position])).commit();
    }
}
