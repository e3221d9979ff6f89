/*
 * Routes bottom-navigation selections on the main screen. Four of the five handled items swap the
 * visible fragment inside Main, and the donation item opens a page in an outside app instead.
 * Every fragment case first stores a fresh transaction in main.fragmentTransaction, and only then
 * calls Main.switchFragment.
 */
package app.callbacks;

import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;

import com.google.android.material.navigation.NavigationBarView;

import id.weldelin.kbk708660a.R;
import id.weldelin.kbk708660a.main.Main;

import config.AppConfig;

public final class BottomNavListener implements NavigationBarView.OnItemSelectedListener {
    public final Main main;

    public BottomNavListener(Main mainActivity) {
        this.main = mainActivity;
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.menuBookshelf:
                main.fragmentTransaction = main.getSupportFragmentManager().beginTransaction();
                Main.switchFragment(main, main.bookshelfFragment);
                break;
            case R.id.menuDonation:
                // The email parameter is URL-encoded, so a "+" or "&" in it reaches the page as typed.
                String URL = "https://donasi.books.example/katalog?id_mitra=" + AppConfig.partnerId + "&static=true&email=" + Uri.encode(main.apiClient.getUsername());
                // ACTION_VIEW lets the system pick an app for the https link; startActivity throws
                // ActivityNotFoundException if no installed app can open it.
                main.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(URL)));

                // Returning false leaves the donation item unselected, so the highlighted tab
                // stays where it was while the page opens elsewhere.
                return false;
            case R.id.menuHome:
                main.fragmentTransaction = main.getSupportFragmentManager().beginTransaction();
                Main.switchFragment(main, main.homeFragment);
                break;
            case R.id.menuNews:
                main.fragmentTransaction = main.getSupportFragmentManager().beginTransaction();
                Main.switchFragment(main, main.newsFragment);
                break;
            case R.id.menuProfile:
                main.fragmentTransaction = main.getSupportFragmentManager().beginTransaction();
                Main.switchFragment(main, main.profileFragment);
                break;
        }
        // Returning true marks the tapped item as selected. An id that matches no case also ends
        // here and is accepted with no other effect.
        return true;
    }
}
