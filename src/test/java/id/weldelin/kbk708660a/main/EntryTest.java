/*
 * Drives the splash, login, sign-up and main screens under Robolectric against the test server
 * held in the base class, and checks where each screen goes next, what the server stores and what
 * the API client keeps. Helpers point the client at the server through a system property, or sign
 * in first, before building a screen. Tests then click views, wait on conditions through
 * Session.until and read the next started activity from the shadow. Many checks read
 * server.sessions (token to user JSON) and server.data directly, so they rely on the fixture's
 * first user and its password.
 */
package id.weldelin.kbk708660a.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.callbacks.FirebaseTokenUploader;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Tasks;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import download.ApiClient;
import id.weldelin.kbk708660a.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class EntryTest extends ServerTest {

    /**
     * The app's shared API client; tests read its stored uid, token and prefs to see what a
     * sign-in or logout left behind.
     */
    final ApiClient api = ApiClient.getInstance(RuntimeEnvironment.getApplication());

    /** The screen the splash moves on to once its moment is over. */
    String splashOpens() throws Exception {
        // setup() runs the splash through create, start and resume, so anything it posts to the
        // main looper is already queued before the wait below.
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Each check moves the main looper on by 200 ms of fake time and then asks whether the
        // splash has finished, so a delayed step in the splash runs without any real waiting.
        Session.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return splash.isFinishing();
        });
        // Assumes the splash started a screen before finishing; the offline case starts none,
        // which is why that case reads getNextStartedActivity itself and expects null.
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theSplashOpensLoginWithoutASessionAndMainWithAValidOne() throws Exception {
        // With no session stored the splash must choose Login; the property makes the client send
        // its requests to the test server.
        System.setProperty(ApiClient.BASE_URL_PROPERTY, server.baseUrl());
        assertEquals(Login.class.getName(), splashOpens());

        // Signing in leaves a token that the server recognises, so the next splash goes to Main.
        Session.signIn(server.baseUrl(), "budi@example.id", "rahasia");
        assertEquals(Main.class.getName(), splashOpens());

        // Emptying the server's sessions leaves the app holding a token the server no longer
        // knows, and the splash must fall back to Login.
        server.sessions.clear();
        assertEquals(Login.class.getName(), splashOpens());

        // no network: the splash says so and closes
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the splash treat the device as offline.
        shadowOf(network).setActiveNetworkInfo(null);
        Splash offline = Robolectric.buildActivity(Splash.class).setup().get();
        // The offline warning is the latest dialog; pressing its positive button and idling must
        // finish the splash without starting any other screen.
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(offline.isFinishing());
        assertNull(shadowOf(offline).getNextStartedActivity());
    }

    Login login() {
        // The property is set before the screen is built so that the login screen's requests reach
        // the test server.
        System.setProperty(ApiClient.BASE_URL_PROPERTY, server.baseUrl());
        return Robolectric.buildActivity(Login.class).setup().get();
    }

    @Test
    public void theRightPasswordOpensMainAWrongOneWarnsAndAnEmptyFieldSendsNothing() throws Exception {
        Login login = login();
        // An empty password is caught on the device: the field gets an error and no session
        // appears on the server.
        login.usernameInput.setText("budi@example.id");
        login.loginButton.performClick();
        assertNotNull(login.passwordInput.getError());
        assertTrue(server.sessions.isEmpty());

        // A wrong password does reach the server, and its reply shows in the warning box with the
        // message text checked below.
        login.passwordInput.setText("salah");
        login.loginButton.performClick();
        Session.until(() -> login.warningBox.getVisibility() == View.VISIBLE);
        assertEquals("Username atau password salah", login.warningMessage.getText().toString());

        // The right password finishes login and opens Main; the client stores uid 7 and a token
        // that the server maps to the first user.
        login.passwordInput.setText("rahasia");
        login.loginButton.performClick();
        Session.until(login::isFinishing);
        assertEquals(Main.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("7", api.getUID());
        assertTrue(api.prefs.getBoolean("GOOGLE_SIGN_IN", false));
        // assertSame checks identity, so the session must point at the very user object held in
        // server.data, not a copy.
        assertSame(server.sessions.get(api.getKeyToken()), server.data.getJSONArray("users").getJSONObject(0));
    }

    @Test
    public void aGoogleAccountSignsInAndOpensMain() throws Exception {
        Login login = login();
        // The Google button's container must be visible, and clicking the button starts the picker
        // intent captured on the next line.
        assertEquals(View.VISIBLE, login.googleButtonContainer.getVisibility());
        login.googleButton.performClick();
        Intent chooser = shadowOf(login).getNextStartedActivity();
        // The reply mimics the picker's result: an account made from a plain Account is put under
        // the extra googleSignInAccount and handed back with RESULT_OK.
        Intent chosen = new Intent().putExtra("googleSignInAccount", GoogleSignInAccount.fromAccount(new Account("dewi@gmail.com", "com.google")));
        shadowOf(login).receiveResult(chooser, Activity.RESULT_OK, chosen);
        Session.until(login::isFinishing);
        assertEquals(Main.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The user that the stored token maps to on the server must carry the Google email as its
        // username.
        JSONObject user = server.sessions.get(api.getKeyToken());
        assertEquals("dewi@gmail.com", user.getString("username"));
        assertTrue(api.prefs.getBoolean("GOOGLE_SIGN_IN", false));
    }

    @Test
    public void aNewMemberSignsUpAndThenLogsIn() throws Exception {
        System.setProperty(ApiClient.BASE_URL_PROPERTY, server.baseUrl());
        SignUp signUp = Robolectric.buildActivity(SignUp.class).setup().get();
        // The form is filled only after it has become visible.
        Session.until(() -> signUp.formLayout.getVisibility() == View.VISIBLE);
        signUp.nameInput.setText("Dewi Lestari");
        signUp.emailInput.setText("dewi@example.id");
        // Tapping the identity field opens a list dialog; clicking position 1 must fill the field
        // with Mahasiswa.
        signUp.identityInput.performClick();
        ListView kinds = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        kinds.performItemClick(null, 1, 1);
        assertEquals("Mahasiswa", signUp.identityInput.getText().toString());
        signUp.passwordInput.setText("bacabuku1");
        // Mismatched passwords flag the retype field; the member count read after that failed
        // attempt is the baseline the real sign-up must raise by exactly one.
        signUp.retypePasswordInput.setText("bacabuku2");
        signUp.findViewById(R.id.btnSignUp).performClick();
        assertNotNull(signUp.retypePasswordInput.getError());
        int members = server.data.getJSONArray("users").length();

        signUp.retypePasswordInput.setText("bacabuku1");
        signUp.findViewById(R.id.btnSignUp).performClick();
        Session.until(signUp::isFinishing);
        assertEquals(members + 1, server.data.getJSONArray("users").length());

        // The new member logs in with the sign-up password, and the name given at sign-up ends up
        // in the nama preference.
        Login login = login();
        login.usernameInput.setText("dewi@example.id");
        login.passwordInput.setText("bacabuku1");
        login.loginButton.performClick();
        Session.until(login::isFinishing);
        assertEquals("Dewi Lestari", api.prefs.getString("nama", ""));
    }

    Main main() throws Exception {
        // Signs in and calls Session.startFirebase before Main is built; the final idle lets the
        // work posted during setup run before a test looks at tabs or menus.
        Session.signIn(server.baseUrl(), "budi@example.id", "rahasia");
        Session.startFirebase();
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void theTabsMenusCartAndBackOfMain() throws Exception {
        Main main = main();
        // For this user the donation item shows in the bottom bar, and home is the starting tab.
        assertTrue(main.bottomNav.getMenu().findItem(R.id.menuDonation).isVisible());
        assertSame(main.homeFragment, main.currentFragment);
        // Each tab selection must swap currentFragment to that tab's fragment instance.
        main.bottomNav.setSelectedItemId(R.id.menuNews);
        assertSame(main.newsFragment, main.currentFragment);
        main.bottomNav.setSelectedItemId(R.id.menuBookshelf);
        assertSame(main.bookshelfFragment, main.currentFragment);
        main.bottomNav.setSelectedItemId(R.id.menuProfile);
        assertSame(main.profileFragment, main.currentFragment);
        // Visibility only changes once the looper runs the pending fragment transaction, hence the
        // idle before checking that profile shows and home is hidden.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.profileFragment.isVisible() && main.homeFragment.isHidden());

        // Donation is not a tab: selecting it opens a view intent whose data contains id_mitra=1
        // and leaves profile as the current fragment.
        main.bottomNav.setSelectedItemId(R.id.menuDonation);
        Intent catalogue = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, catalogue.getAction());
        assertTrue(catalogue.getDataString().contains("id_mitra=1"));
        assertSame(main.profileFragment, main.currentFragment);

        Toolbar toolbar = main.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.searchMenu, 0);
        assertEquals(SearchPage.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The cart item stays hidden until a BROADCAST_CART broadcast arrives; after that the
        // badge must read 2 and tapping it opens DonationCart.
        assertFalse(main.cartMenuItem.isVisible());
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("BROADCAST_CART"));
        Session.until(() -> main.cartMenuItem.isVisible());
        assertEquals("2", main.cartTotalItem.getText().toString());
        main.cartActionView.performClick();
        assertEquals(DonationCart.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // back: to the home tab first, then out
        main.getOnBackPressedDispatcher().onBackPressed();
        assertSame(main.homeFragment, main.currentFragment);
        assertFalse(main.isFinishing());
        // The first back press above moved to home without finishing; this second one, made on
        // home, finishes Main.
        main.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(main.isFinishing());

        // made again on the profile tab (a rotation): the next tab takes the profile's place
        ActivityController<Main> turned = Robolectric.buildActivity(Main.class).setup();
        turned.get().bottomNav.setSelectedItemId(R.id.menuProfile);
        Main again = turned.recreate().get();
        again.bottomNav.setSelectedItemId(R.id.menuNews);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(again.newsFragment.isVisible() && again.profileFragment.isHidden());
    }

    @Test
    public void aScannedCodeOpensWhatItNamesAndTheBeepIsReleased() throws Exception {
        List<MediaPlayer> players = new ArrayList<>();
        // Every MediaPlayer the app creates is collected, so the number of beeps and the final
        // state of each player can be checked.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // the device's decoder: the beep plays for a fifth of a second
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        // Camera permission is granted up front, so opening the scanner starts the camera straight
        // away.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Main main = main();
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.scanMenu, 0);
        Dialog scanner = ShadowDialog.getLatestDialog();
        DecoratedBarcodeView camera = scanner.findViewById(R.id.decoratedBarcodeView);
        // The decoder callback is read by reflection from the barcode view's field named callback,
        // so the test can hand it a result as if the camera had decoded one.
        BarcodeCallback decoder = ReflectionHelpers.getField(camera.getBarcodeView(), "callback");
        assertNotNull(camera.getBarcodeView().getCameraInstance());
        // A QR code holding a library link with id_konten=101 must close the dialog, drop the
        // camera instance and open DetailBook with 101 as its id.
        decoder.barcodeResult(new BarcodeResult(new Result("https://library.example/konten?id_konten=101", null, null, BarcodeFormat.QR_CODE), null));

        assertFalse(scanner.isShowing());
        assertNull(camera.getBarcodeView().getCameraInstance());
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailBook.class.getName(), opened.getComponent().getClassName());
        assertEquals("101", opened.getStringExtra("id_konten"));
        // Exactly one player is made for the beep.
        assertEquals(1, players.size());
        // Five seconds of idle is far past the 200 ms clip, so by then the player must have been
        // released and be in state END.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());

        // closed without a scan: the camera is let go too
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.scanMenu, 0);
        // Closing the second scanner with its close button, without any scan, must also drop the
        // camera instance.
        Dialog closed = ShadowDialog.getLatestDialog();
        DecoratedBarcodeView closedCamera = closed.findViewById(R.id.decoratedBarcodeView);
        assertNotNull(closedCamera.getBarcodeView().getCameraInstance());
        closed.findViewById(R.id.btnCloseMenu).performClick();
        assertFalse(closed.isShowing());
        assertNull(closedCamera.getBarcodeView().getCameraInstance());
    }

    @Test
    public void aLogoutFromAnyScreenForgetsTheSessionAndOpensLogin() throws Exception {
        Main main = main();
        // BROADCAST_LOGOUT sent on the local manager must finish Main, open Login and set the
        // client's key token to "-".
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("BROADCAST_LOGOUT"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
        assertEquals(Login.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("-", api.getKeyToken());
    }

    @Test
    public void thePushTokenReachesTheServer() throws Exception {
        Main main = main();
        // The uploader is given an already completed task, so no real push service is needed; the
        // server must then store the token on the first user as firebase_token.
        new FirebaseTokenUploader(main).onComplete(Tasks.forResult("push-token-42"));
        JSONObject user = server.data.getJSONArray("users").getJSONObject(0);
        Session.until(() -> "push-token-42".equals(user.optString("firebase_token")));

        // no token: nothing is sent
        new FirebaseTokenUploader(main).onComplete(Tasks.forException(new Exception("no token")));
        assertEquals("push-token-42", user.getString("firebase_token"));
    }
}
