package id.weldelin.kbk708660a.main;

import download.ApiClient;

import org.junit.After;
import org.junit.Before;

import standin.LibraryServer;

/**
 * A screen test against its own stand-in server, started fresh for each test.
 */
abstract class ServerTest {

    LibraryServer server;

    @Before
    public void startServer() throws Exception {
        server = LibraryServer.start(0);
    }

    @After
    public void stopServer() {
        server.stop();
        // signIn sets this, and clearing it keeps the next test off this stopped server.
        System.clearProperty(ApiClient.BASE_URL_PROPERTY);
    }
}
