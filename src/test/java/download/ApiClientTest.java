/*
 * Checks ApiClient's request callbacks against a LibraryServer shared by the whole class. Each
 * test sets BASE_URL_PROPERTY to choose where requests go. The URLs passed to get and post name
 * other hosts, yet the tests expect the requests to reach whatever the property points at. Reply
 * records the outcome, and await polls it while idling the main looper, so a callback posted there
 * can run. The test then checks that it did run there.
 */
package download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import okhttp3.FormBody;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.LibraryServer;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    static LibraryServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = LibraryServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void clearBaseUrl() {
        // Removes the address after each test, so no later test inherits where this one pointed
        // the client.
        System.clearProperty(ApiClient.BASE_URL_PROPERTY);
    }

    /** Keeps what the request ended with, and on which thread. */
    static final class Reply implements ApiCallback {
        /**
         * Both stay null until a callback arrives; the tests expect only one of them to be set per
         * request.
         */
        JSONObject response, error;
        /**
         * Set last in both callbacks; await treats a non-null looper as the sign that the request
         * has finished.
         */
        Looper looper;

        @Override
        public void onResponse(JSONObject response) {
            this.response = response;
            looper = Looper.myLooper();
        }

        @Override
        public void onError(JSONObject response) {
            this.error = response;
            looper = Looper.myLooper();
        }
    }

    /** Runs the main looper until the request has called back. */
    static Reply await(Reply reply) throws InterruptedException {
        // Up to 1000 rounds of 10 ms, about ten seconds. Each round idles the main looper so
        // queued callbacks run, and the loop ends as soon as a callback has recorded its looper.
        for (int i = 0; i < 1000 && reply.looper == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails both when time ran out (looper still null) and when the callback came on another
        // thread.
        assertSame(Looper.getMainLooper(), reply.looper);
        return reply;
    }

    static Reply login(ApiClient api, String password) throws InterruptedException {
        Reply reply = new Reply();
        api.post("https://library.example/api/wl/login",
                new FormBody.Builder().add("username", "budi@example.id").add("password", password).build(), reply, null);
        return await(reply);
    }

    @Test
    public void signedInRequestReachesOnResponseOnTheMainThread() throws Exception {
        System.setProperty(ApiClient.BASE_URL_PROPERTY, server.baseUrl());
        ApiClient api = ApiClient.getInstance(RuntimeEnvironment.getApplication());

        JSONObject login = login(api, "rahasia").response;
        assertEquals(200, login.getInt("code"));
        // Stores the token from data.token, so the following GET goes out signed in.
        api.setNewToken(login.getJSONObject("data").getString("token"));

        Reply initial = new Reply();
        api.get("https://bookshelf.example/api/wl/initialData", initial, null);
        assertEquals(200, await(initial).response.getInt("code"));
        // The menu of the initial data lists three departments in the server's data.
        assertEquals(3, initial.response.getJSONObject("menu").getJSONArray("data_departemen").length());
    }

    @Test
    public void refusedReplyAndLostSessionAndFailedRequest() throws Exception {
        System.setProperty(ApiClient.BASE_URL_PROPERTY, server.baseUrl());
        ApiClient api = ApiClient.getInstance(RuntimeEnvironment.getApplication());

        // a refusal is still the server's reply
        Reply wrongPassword = login(api, "salah");
        // A wrong password still arrives through onResponse, not onError, with code 400 and a
        // non-empty message.
        assertEquals(400, wrongPassword.response.getInt("code"));
        assertFalse(wrongPassword.response.getString("msg").isEmpty());

        // no session: HTTP 401
        assertEquals("-", api.getKeyToken());
        Reply noSession = new Reply();
        // Without a token the GET ends in onError, and the error object carries code 401.
        api.get("https://library.example/api/wl/initialData", noSession, null);
        assertEquals(401, await(noSession).error.getInt("code"));

        // nothing listens there: the request fails
        System.setProperty(ApiClient.BASE_URL_PROPERTY, "http://127.0.0.1:1");
        Reply unreachable = new Reply();
        api.get("https://library.example/api/wl/initialData", unreachable, null);
        // Only that some error object arrived is checked, not its contents.
        assertNotNull(await(unreachable).error);
    }
}
