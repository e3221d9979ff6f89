/*
 * Hosts the signed-in home screen: a toolbar, a header logo and four tab fragments (home, news,
 * bookshelf and profile). The fragments are added once to one container and switched by hiding and
 * showing them through switchFragment. Item selections on the bottom navigation go to
 * BottomNavListener. The activity also asks Firebase Messaging for the device token, which goes to
 * FirebaseTokenUploader, and registers five local broadcast receivers that act on this activity;
 * all five are removed in onDestroy. The toolbar menu opens SearchPage or a QR scanner dialog,
 * requesting camera permission with code 101 first if it is missing.
 */
package id.weldelin.kbk708660a.main;

import android.Manifest;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.FirebaseMessaging;

import id.weldelin.kbk708660a.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.dialogs.QrScannerDialog;

import app.account.HomeFragment;
import app.account.NewsFragment;
import app.account.BookshelfFragment;
import app.account.ProfileFragment;

import app.callbacks.OfflineReceiver;
import app.callbacks.OnlineReceiver;
import app.callbacks.MainBackCallback;
import app.callbacks.DonationCartClickListener;
import app.callbacks.ScanResultCallback;
import app.callbacks.LogoutReceiver;
import app.callbacks.CartReceiver;
import app.callbacks.ReturnBookReceiver;
import app.callbacks.FirebaseTokenUploader;
import app.callbacks.BottomNavListener;

import app.scanner.BeepPlayer;

import download.ApiClient;

public class Main extends AppCompatActivity {

    public final Main mainActivity = this;

    /**
     * Fetched again in every onResume, so the field holds whatever getInstance returns at that
     * point.
     */
    public ApiClient apiClient;
    public BottomNavigationView bottomNav;
    public HomeFragment homeFragment;
    public NewsFragment newsFragment;
    public BookshelfFragment bookshelfFragment;
    public ProfileFragment profileFragment;
    /**
     * Must name the fragment that is currently shown, because switchFragment hides exactly this
     * one before showing the next.
     */
    public Fragment currentFragment;

    /**
     * Shared with switchFragment, which commits it; a transaction can be committed only once, so a
     * new one from fragmentManager.beginTransaction() must be stored here before each switch.
     */
    public FragmentTransaction fragmentTransaction;
    public FragmentManager fragmentManager;
    public View progressLayout;
    public View warningLayout;
    /**
     * Null until onCreateOptionsMenu runs, and stays null if the menu has no cart item.
     */
    public TextView cartTotalItem;
    public MenuItem cartMenuItem;
    public View cartActionView;
    public boolean menuLocked = false;
    public final DonationCartClickListener cartClickListener = new DonationCartClickListener(Main.this);
    public ImageView headImage;
    public final LogoutReceiver logoutReceiver = new LogoutReceiver(this);
    public final CartReceiver cartReceiver = new CartReceiver(this);
    public final ReturnBookReceiver returnBookReceiver = new ReturnBookReceiver(this);
    public final BottomNavListener navigationListener = new BottomNavListener(this);
    public final OfflineReceiver offlineReceiver = new OfflineReceiver(this);
    public final OnlineReceiver onlineReceiver = new OnlineReceiver(this);

    /**
     * Does nothing when fragment is null or already current, and then no commit happens. For
     * example, with home current and news passed: home is hidden, news is shown, the transaction
     * is committed and currentFragment becomes news.
     */
    public static void switchFragment(Main main , Fragment fragment) {
        if (fragment != null) {
            if (main.currentFragment != fragment) {
                main.fragmentTransaction.hide(main.currentFragment);
                main.fragmentTransaction.show(fragment);
                main.fragmentTransaction.commit();
                main.currentFragment = fragment;
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Forces light mode app-wide before the layout inflates, so the first frame already uses
        // the light theme.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        setContentView(R.layout.activity_main);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        // The toolbar was already set as the action bar above; the second call below sets the
        // same view again.
        apiClient = ApiClient.getInstance(Main.this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        progressLayout = findViewById(R.id.progressLayout);
        warningLayout = findViewById(R.id.warningLayout);
        TextView warningText =  warningLayout.findViewById(R.id.warningText);
        TextView progressText = progressLayout.findViewById(R.id.progressText);
        Button warningButton =  warningLayout.findViewById(R.id.btnWarning);

        bottomNav = findViewById(R.id.bottomNav);
        FrameLayout frameLayout = findViewById(R.id.frameLayout);

        headImage = findViewById(R.id.imageView);

        try {
            JSONObject logos = apiClient.getLogos();

            // A "head" value of "-" means no header image; otherwise Picasso loads it, and a
            // missing key only logs the JSONException.
            if(!logos.getString("head").equals("-")) {
                apiClient.getPicasso()
                        .load( logos.getString("head") )
                        .into(headImage, null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MenuItem menuItem = null;

        // With donations disabled the donation tab is hidden from the bottom navigation; its item
        // stays in the menu.
        if(!apiClient.donationEnabled) {
            menuItem = bottomNav.getMenu().findItem(R.id.menuDonation);
            menuItem.setVisible(false);
        }


        // ##################################### 1. MENYIAPKAN FRAGMENT #############################
        // create the fragments on first start, otherwise look up the restored ones
        if (savedInstanceState == null) {
            homeFragment = new HomeFragment();
            newsFragment = new NewsFragment();
            bookshelfFragment = new BookshelfFragment();
            profileFragment = new ProfileFragment();
            fragmentManager = getSupportFragmentManager();
            fragmentTransaction = fragmentManager.beginTransaction();
            // All four fragments are added under fixed tags so the restore branch can find them
            // after recreation; three are hidden, so home is the only visible tab and matches
            // currentFragment.
            fragmentTransaction.add(R.id.frameLayout, homeFragment, "home");
            fragmentTransaction.add(R.id.frameLayout, newsFragment, "news");
            fragmentTransaction.add(R.id.frameLayout, bookshelfFragment, "bookshelf");
            fragmentTransaction.add(R.id.frameLayout, profileFragment, "profile");
            fragmentTransaction.hide(newsFragment);
            fragmentTransaction.hide(bookshelfFragment);
            fragmentTransaction.hide(profileFragment);
            currentFragment = homeFragment;
            fragmentTransaction.commit();

            // UNTUK MENDENGARKAN USER MENEKAN ICON BOTTOM NAVIGATION
            bottomNav.setOnItemSelectedListener(navigationListener);
        } else {
            // After recreation the FragmentManager has already re-added the tagged fragments, so
            // adding them again would create duplicates; they are only looked up.
            // fragmentTransaction is not started in this branch.
            fragmentManager = getSupportFragmentManager();
            homeFragment = (HomeFragment) fragmentManager.findFragmentByTag("home");
            newsFragment = (NewsFragment) fragmentManager.findFragmentByTag("news");
            bookshelfFragment = (BookshelfFragment) fragmentManager.findFragmentByTag("bookshelf");
            profileFragment = (ProfileFragment) fragmentManager.findFragmentByTag("profile");
            // the home fragment becomes the current one, unless another tab was left showing
            if (homeFragment != null) {
                currentFragment = homeFragment;
            }
            // Tabs are checked in the order news, bookshelf, profile, so if several are visible
            // the last one wins. For example, with only bookshelf not hidden, currentFragment ends
            // as bookshelfFragment.
            for (Fragment tab : new Fragment[]{newsFragment, bookshelfFragment, profileFragment}) {
                if (tab != null && !tab.isHidden()) {
                    currentFragment = tab;
                }
            }


            bottomNav.setOnItemSelectedListener(navigationListener);
        }
        // ######################### END 1. MENYIAPKAN FRAGMENT ################################



        // ###############################FIREBASE #####################################################
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new FirebaseTokenUploader(Main.this));
        // ############################### END FIREBASE ################################################

        // Registering broadcast receiver
        LocalBroadcastManager.getInstance(this).registerReceiver(logoutReceiver,
                new IntentFilter("BROADCAST_LOGOUT"));
        // The action strings used here must match the ones senders broadcast; each receiver has a
        // matching unregister in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(cartReceiver,
                new IntentFilter("BROADCAST_CART"));
        LocalBroadcastManager.getInstance(this).registerReceiver(returnBookReceiver,
                new IntentFilter("BROADCAST_RETURN_BOOK"));
        LocalBroadcastManager.getInstance(this).registerReceiver(offlineReceiver,
                new IntentFilter("BROADCAST_OFFLINE"));
        LocalBroadcastManager.getInstance(this).registerReceiver(onlineReceiver,
                new IntentFilter("BROADCAST_ONLINE"));


        // The callback is enabled from the start, so back presses on this screen go to
        // MainBackCallback.
        getOnBackPressedDispatcher().addCallback(this, new MainBackCallback(this, true));
    }




    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);

        MenuItem scanMenu, searchMenu;

        // The menu may lack a cart item, hence the null check. A click listener is set on the
        // custom action view because taps on an action view do not reach onOptionsItemSelected.
        cartMenuItem = menu.findItem(R.id.cartMenu);
        searchMenu = menu.findItem(R.id.searchMenu);
        scanMenu = menu.findItem(R.id.scanMenu);

        if (cartMenuItem != null) {
            cartActionView = cartMenuItem.getActionView();
            cartTotalItem = cartActionView.findViewById(R.id.cartTotalItem);
            // The item-count badge starts hidden.
            cartTotalItem.setVisibility(View.GONE);
            cartActionView.setOnClickListener(cartClickListener);

            if(!apiClient.donationEnabled) {
                cartMenuItem.setVisible(false);
            } else {
                cartMenuItem.setVisible(false);
            }
        }

        // Returning true makes the inflated menu visible.
        return true;
    }




    @Override
    public final void onDestroy() {
        LocalBroadcastManager.getInstance(Main.this).unregisterReceiver(logoutReceiver);
        LocalBroadcastManager.getInstance(Main.this).unregisterReceiver(cartReceiver);
        LocalBroadcastManager.getInstance(Main.this).unregisterReceiver(returnBookReceiver);
        LocalBroadcastManager.getInstance(Main.this).unregisterReceiver(offlineReceiver);
        LocalBroadcastManager.getInstance(Main.this).unregisterReceiver(onlineReceiver);
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        // Search opens SearchPage and reports the item as handled.
        if (item.getItemId() == R.id.searchMenu) {

            startActivity(new Intent(this, SearchPage.class));
            return true;

        } else if (item.getItemId() == R.id.scanMenu) {

            // With camera permission already granted, the scanner opens at once; otherwise
            // permission is requested and the scanner opens from onRequestPermissionsResult.
            if (ContextCompat.checkSelfPermission(Main.this, Manifest.permission.CAMERA) ==  PackageManager.PERMISSION_GRANTED ) {
                showScanner();
            } else {

                ArrayList<String> deniedPermissions = new ArrayList<>();
                ArrayList<String> allowedPermission = new ArrayList<>();


                int cameraPermission = checkSelfPermission(Manifest.permission.CAMERA);

                if(cameraPermission != PackageManager.PERMISSION_GRANTED) {
                    allowedPermission.add(Manifest.permission.CAMERA);
                    // shouldShowRequestPermissionRationale returns false both before the first
                    // request and after the user chose not to be asked again; either case adds
                    // "CAMERA" to deniedPermissions.
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                        deniedPermissions.add("CAMERA");
                    }

                }


                if(allowedPermission.size() > 0) {
                    // permission still needed : CAMERA
                    String[] finalArr = new String[allowedPermission.size()];
                    // The result comes back to onRequestPermissionsResult with code 101, which is
                    // the code that method checks.
                    requestPermissions(allowedPermission.toArray(finalArr), 101);

                } else {
                    // BARCODE SCANNER
                    showScanner();

                }






            }


            return true;
        }

        // Returning false lets other handlers, such as fragments, process the item.
        return false;
    }

    @Override
    public final void onPause() {
        super.onPause();
    }


    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 101) {

            // The map is seeded with CAMERA as granted, and the loop then overwrites entries by
            // name. For example, permissions {CAMERA} with grantResults {PERMISSION_DENIED} leave
            // CAMERA denied, which shows the toast.
            Map<String, Integer> perms = new HashMap<String, Integer>();
            // Initial

            perms.put(android.Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);

            // Fill with results

            for (int i = 0; i < permissions.length; i++)
                perms.put(permissions[i], grantResults[i]);


            // Both the API 33+ branch and the older branch behave the same way: the scanner opens
            // when CAMERA is granted, and a permission-denied toast appears otherwise.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

                // ##############   TIRAMISU ########################
                if (perms.get(android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    //BARCODE SCANNER
                    showScanner();

                } else {
                    Toast.makeText(Main.this, getString(R.string.permission_denied),
                            Toast.LENGTH_SHORT).show();
                }



            } else {
                // MASIH LEGACY
                if (perms.get(android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
                {
                    // All Permissions Granted
                    //BARCODE SCANNER
                    showScanner();
                }
                else
                {
                    // Permission Denied
                    Toast.makeText(Main.this, getString(R.string.permission_denied),
                            Toast.LENGTH_SHORT).show();

                }

            }


        }
        // The superclass is called for every request code, including 101.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    public final void onRestart() {
        super.onRestart();
        Log.d("[APP]" , "MAIN RESTART");
    }


    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Log.d("[APP]" , "[RESTORE INSTANCE STATE]");
    }

    @Override
    public final void onResume() {
        super.onResume();
        apiClient = ApiClient.getInstance(this);
    }

    // BARCODE SCANNER
    public final void showScanner() {
        BeepPlayer beepPlayer = new BeepPlayer(Main.this);
        Intent intent = getIntent();
        ScanResultCallback scannerCallback = new ScanResultCallback(this);

        QrScannerDialog scanDialog = new QrScannerDialog(Main.this);
        scanDialog.beepPlayer = beepPlayer;
        scanDialog.intent = intent;
        scanDialog.callback = scannerCallback;

        scanDialog.setLabel(getString(R.string.scan_any_promotional_qr_code));


        AlertDialog dialog = scanDialog.create();
        dialog.show();

    }

}
