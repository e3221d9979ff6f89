package app.callbacks;

import androidx.activity.OnBackPressedCallback;

import id.weldelin.kbk708660a.R;
import id.weldelin.kbk708660a.main.Main;

/**
 * Back on the main screen returns to the home tab first, and leaves the app from there.
 */
public final class MainBackCallback extends OnBackPressedCallback {

    public final Main main;

    public MainBackCallback(Main main, boolean enabled) {
        super(enabled);
        this.main = main;
    }

    @Override
    public void handleOnBackPressed() {
        // Compared by reference. Selecting the home item switches tabs rather than leaving the
        // app.
        if (main.currentFragment != main.homeFragment) {
            main.bottomNav.setSelectedItemId(R.id.menuHome);
        } else {
            main.finish();
        }
    }
}
