package id.weldelin.kbk708660a.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;

import download.ApiCallback;
import download.ApiClient;

import java.util.HashMap;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * For the screen tests: signs a user of the stand-in server in, as the login screen does, and
 * waits for replies.
 */
final class Session {

    /** Signs the user in on the server at this address and keeps the session in the app. */
    static void signIn(String baseUrl, String username, String password) throws Exception {
        // ServerTest.stopServer clears this again after each test.
        System.setProperty(ApiClient.BASE_URL_PROPERTY, baseUrl);
        ApiClient api = ApiClient.getInstance(RuntimeEnvironment.getApplication());
        // An array, because the callback may only capture an effectively final local.
        JSONObject[] reply = new JSONObject[1];
        api.post("https://library.example/api/wl/login", new FormBody.Builder()
                .add("username", username).add("password", password).build(), new ApiCallback() {
            @Override
            public void onResponse(JSONObject response) {
                reply[0] = response;
            }

            @Override
            public void onError(JSONObject response) {
                reply[0] = response;
            }
        }, null);
        until(() -> reply[0] != null);
        JSONObject user = reply[0].getJSONObject("data");
        HashMap<String, String> credential = new HashMap<>();
        // The fields the app keeps for a session; getString throws if the login reply lacks one.
        for (String key : new String[]{"nama", "token", "id_user", "username", "level", "url_foto"}) {
            credential.put(key, user.getString(key));
        }
        api.setUserCredential(credential);
    }

    /** Starts Firebase as the platform does for the app, through its init provider. */
    static void startFirebase() {
        // Drops any FirebaseApp left by an earlier test, so the provider starts a fresh one.
        FirebaseApp.clearInstancesForTest();
        // The authority the Firebase library declares: the application id followed by
        // .firebaseinitprovider.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "id.weldelin.kbk708660a.firebaseinitprovider");
    }

    /** Signs the user in and opens the main screen on the tab of this menu item. */
    static Main main(String baseUrl, String username, String password, int tab) throws Exception {
        signIn(baseUrl, username, password);
        startFirebase();
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        main.bottomNav.setSelectedItemId(tab);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Pulls the list down, as a finger does, to refresh it. */
    static void pull(SwipeRefreshLayout layout) {
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(layout, "mListener")).onRefresh();
    }

    /** Runs the main looper until the condition holds, as replies arrive. */
    static void until(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of 10 ms, about 5 s, running the posted replies after each sleep.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A condition that is still false after the last round fails the test here.
        assertTrue(condition.getAsBoolean());
    }
}
