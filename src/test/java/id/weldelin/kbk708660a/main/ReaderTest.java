/*
 * Robolectric tests for the two book readers, ContentReader and LocalReader, run against one
 * LibraryServer shared by the whole class. Each test signs in and builds a reader from book JSON
 * and a read_mode flag. pageOf then waits for the reader page URL, calls onPageFinished by hand
 * and takes the JavaScript bridge named "Android", which the tests call as the page script would.
 * Requests the reader hands to RequestUtils do not run by themselves under Robolectric. Tests take
 * the started service intent and run it, and runStartedRequest also waits for the reply broadcast.
 */
package id.weldelin.kbk708660a.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.callbacks.ReadBookCallback;
import app.callbacks.ReaderJsBridge;
import download.ApiClient;
import id.weldelin.kbk708660a.R;
import id.weldelin.kbk708660a.utilities.RequestUtils;

import java.util.Locale;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import standin.LibraryServer;

@RunWith(RobolectricTestRunner.class)
public class ReaderTest {

    static LibraryServer server;
    final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        // start is given 0, and tests read the address through baseUrl rather than assuming a
        // port.
        server = LibraryServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void signIn() throws Exception {
        // Marks English as available on the shadow engine, so a reader that asks for the book's
        // language gets it, as the copy mode test expects.
        ShadowTextToSpeech.addLanguageAvailability(Locale.ENGLISH);
        Session.signIn(server.baseUrl(), "budi@example.id", "rahasia");
    }

    @After
    public void clearBaseUrl() {
        // Clears the property named by ApiClient.BASE_URL_PROPERTY, so a value set during one test
        // does not carry into the next.
        System.clearProperty(ApiClient.BASE_URL_PROPERTY);
    }

    /** The book as its detail screen hands it to the reader. */
    static JSONObject book(String id) throws Exception {
        for (int i = 0; i < server.data.getJSONArray("books").length(); i++) {
            // The toString round trip gives a copy, so removing the pages leaves the server's book
            // intact. The test then expects the reader to fetch the pages itself.
            JSONObject book = new JSONObject(server.data.getJSONArray("books").getJSONObject(i).toString());
            if (book.getString("id").equals(id)) {
                book.remove("halaman");
                return book;
            }
        }
        // An unknown id fails the test, with the id as the message.
        throw new AssertionError(id);
    }

    static ActivityController<ContentReader> open(JSONObject book, boolean readMode) {
        // The book goes in as a JSON string. read_mode true is the borrowed reading path, while
        // false is the copy mode path with no read session.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentReader.class)
                .putExtra("data", book.toString()).putExtra("read_mode", readMode);
        return Robolectric.buildActivity(ContentReader.class, intent).setup();
    }

    /** Waits for the reader page, lets it finish loading and hands back its bridge. */
    static ReaderJsBridge pageOf(ContentReader reader) throws InterruptedException {
        // The page URL is loaded only after the reader's requests answer, so this waits for it.
        Session.until(() -> ReadBookCallback.READER_PAGE.equals(shadowOf(reader.webView).getLastLoadedUrl()));
        // Robolectric's WebView loads nothing, so the page-finished callback the reader relies on
        // is fired here through the client the reader set.
        finishLoading(reader.webView);
        return (ReaderJsBridge) shadowOf(reader.webView).getJavascriptInterface("Android");
    }

    static void finishLoading(WebView webView) {
        shadowOf(webView).getWebViewClient().onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());
    }

    static Dialog latestDialog() {
        // Runs posted work first, so a dialog opened from it already exists.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    String clipboard() {
        // Reads the first item of the primary clip; this throws if nothing was copied.
        return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void readingABorrowedBookKeepsThePageAndReturnsItOnLeaving() throws Exception {
        ActivityController<ContentReader> controller = open(book("101"), true);
        ContentReader reader = controller.get();
        ReaderJsBridge page = pageOf(reader);

        assertEquals(View.VISIBLE, reader.readerLayout.getVisibility());
        assertEquals(View.GONE, reader.progressLayout.getVisibility());
        // borrowId keys the server's read record, so the test holds the live object and sees later
        // changes to it.
        JSONObject read = server.reads.get(reader.borrowId);
        assertEquals("101", read.getString("id_konten"));
        JSONObject shown = new JSONObject(page.getBookObject());
        // Four pages and user id 7 show that the reader fetched the pages and added the signed-in
        // user.
        assertEquals(4, shown.getJSONArray("halaman").length());
        assertEquals("7", shown.getString("id_user"));

        // Pages come from the script as strings. Page "2" is stored later as the integer
        // page_index 2.
        page.pageChange("2");
        page.updateHighlights("[2]");
        assertEquals("[2]", page.getHighlights());

        // Destroying the reader starts a RequestUtils service that returns the book. It is run by
        // hand on the next lines.
        controller.pause().stop().destroy();
        Intent returned = shadowOf(app).getNextStartedService();
        assertEquals(RequestUtils.class.getName(), returned.getComponent().getClassName());
        Robolectric.buildService(RequestUtils.class, returned).create().startCommand(0, 1);
        // The return is done once the read record has a kembali key, and it carries the last page
        // reported.
        Session.until(() -> read.has("kembali"));
        assertEquals(2, read.getInt("page_index"));
    }

    @Test
    public void aBookNotBorrowedShowsTheRefusalAndLoadsNothing() throws Exception {
        ContentReader reader = open(book("102"), true).get();
        Session.until(() -> reader.errorLayout.getVisibility() == View.VISIBLE);

        // For book 102 the server refuses, and the reader shows the refusal message instead of the
        // reader layout.
        assertEquals("Anda belum meminjam buku ini", reader.errorMessage.getText().toString());
        assertEquals(View.GONE, reader.readerLayout.getVisibility());
        assertNull(shadowOf(reader.webView).getLastLoadedUrl());
        // No read session is opened, so borrowId stays null and leaving returns nothing.
        assertNull(reader.borrowId);
    }

    /** Runs the request service that the reader started, until its reply is announced. */
    void runStartedRequest(String action) throws InterruptedException {
        // Takes the intent before registering, but the receiver is in place before the service
        // runs, so the reply cannot be missed.
        Intent request = shadowOf(app).getNextStartedService();
        // A one-element array, because the anonymous receiver can only capture an effectively
        // final variable.
        boolean[] announced = new boolean[1];
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                announced[0] = true;
            }
        }, new IntentFilter(action));
        Robolectric.buildService(RequestUtils.class, request).create().startCommand(0, 1);
        Session.until(() -> announced[0]);
    }

    @Test
    public void pageReportsKeepTheReadStatusUntilTheServerEndsTheSession() throws Exception {
        ContentReader reader = open(book("101"), true).get();
        ReaderJsBridge page = pageOf(reader);
        JSONObject read = server.reads.get(reader.borrowId);

        // an unchanged page is not reported
        reader.readTimerTask.run();
        // The timer task is run directly instead of waiting for its timer. With no page change
        // since loading, it starts no request.
        assertNull(shadowOf(app).getNextStartedService());

        page.pageChange("3");
        reader.readTimerTask.run();
        runStartedRequest("UPDATE_READ_STATUS");
        // The server keeps the reported page "3" as the read status.
        assertEquals("3", read.getString("status"));
        assertEquals(View.VISIBLE, reader.readerLayout.getVisibility());

        // the session has ended on the server: the reader says so in place of the book
        read.put("kembali", true);
        page.pageChange("1");
        reader.readTimerTask.run();
        runStartedRequest("UPDATE_READ_STATUS");
        assertEquals(View.GONE, reader.readerLayout.getVisibility());
        assertEquals("Sesi baca sudah berakhir", reader.errorMessage.getText().toString());
    }

    @Test
    public void copyModeTakesTheBookSettings() throws Exception {
        ActivityController<ContentReader> controller = open(book("101"), false);
        ContentReader reader = controller.get();
        JSONObject shown = new JSONObject(pageOf(reader).getBookObject());

        assertEquals(4, shown.getJSONArray("halaman").length());
        assertEquals("Catatan guru", shown.getString("nama_anotasi"));
        // In copy mode the book allows 2 copies and reading aloud. copyTextInfo counts the copies
        // left.
        assertEquals(2, reader.copyTextInfo);
        assertEquals(1, reader.readAloud);
        // the engine comes up: it takes the book's language
        shadowOf(reader.textToSpeech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(Locale.ENGLISH, shadowOf(reader.textToSpeech).getCurrentLanguage());
        // asked again for the pages, the reader makes a new engine and lets the earlier one go
        TextToSpeech first = reader.textToSpeech;
        Object bridge = shadowOf(reader.webView).getJavascriptInterface("Android");
        // Reloading the token shuts down the old engine and sets up a new bridge. The wait checks
        // that the bridge object changed.
        reader.loadReadToken();
        assertTrue(shadowOf(first).isShutdown());
        Session.until(() -> shadowOf(reader.webView).getJavascriptInterface("Android") != bridge);
        // copying opens no read session, and leaving returns nothing
        assertNull(reader.borrowId);
        controller.pause().stop().destroy();
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void citationShowsTheChosenStyleAndCopiesIt() throws Exception {
        ContentReader reader = open(book("101"), true).get();
        pageOf(reader).getCitation();

        // getCitation opens a style chooser. latestDialog idles first, so the dialog already
        // exists.
        Dialog chooser = latestDialog();
        chooser.findViewById(R.id.citationAPA).performClick();
        Dialog citation = latestDialog();
        // Picking a style closes the chooser before the citation dialog opens.
        assertFalse(chooser.isShowing());
        assertEquals("APA Style", ((TextView) citation.findViewById(R.id.title)).getText().toString());
        assertEquals("Yani, A. (2019). Sejarah Nusantara. Pustaka Bangsa.",
                ((TextView) citation.findViewById(R.id.citationContent)).getText().toString());

        citation.findViewById(R.id.btnCopy).performClick();
        // The copied text is the book's apa_style field as stored on the server.
        assertEquals(book("101").getString("apa_style"), clipboard());
        assertFalse(citation.isShowing());
    }

    @Test
    public void copyTextAsksThenCopiesWhileCopiesAreLeft() throws Exception {
        ContentReader reader = open(book("101"), false).get();
        ReaderJsBridge page = pageOf(reader);

        page.copyText("Majapahit dan Sumpah Palapa");
        Dialog dialog = latestDialog();
        assertEquals("Majapahit dan Sumpah Palapa", ((TextView) dialog.findViewById(R.id.textToCopy)).getText().toString());
        // Shows 2 copies left before copying; after the copy, copyTextInfo drops to 1.
        assertEquals("2", ((TextView) dialog.findViewById(R.id.copyRemaining)).getText().toString());
        dialog.findViewById(R.id.btnCopy).performClick();
        assertEquals("Majapahit dan Sumpah Palapa", clipboard());
        assertEquals(1, reader.copyTextInfo);

        // no copies left: nothing is asked
        reader.copyTextInfo = 0;
        page.copyText("Bab 4");
        // With no copies left no dialog opens, so the latest dialog is still the earlier one.
        assertSame(dialog, latestDialog());
    }

    @Test
    public void readAloudWhereTheBookAllowsIt() throws Exception {
        ContentReader copying = open(book("101"), false).get();
        pageOf(copying).textToSpeech("Bab 1. Kerajaan-kerajaan awal di Nusantara.");
        assertEquals("Bab 1. Kerajaan-kerajaan awal di Nusantara.", shadowOf(copying.textToSpeech).getLastSpokenText());
        pageOf(copying).readText("Sumpah Palapa");
        assertEquals("Sumpah Palapa", shadowOf(copying.textToSpeech).getLastSpokenText());
        // readText queues its text after anything already being spoken, where textToSpeech was
        // checked only for what it spoke.
        assertEquals(TextToSpeech.QUEUE_ADD, shadowOf(copying.textToSpeech).getQueueMode());

        // a borrowed book in read mode is not read aloud
        ContentReader reading = open(book("101"), true).get();
        pageOf(reading).textToSpeech("Bab 1");
        // The read mode reader speaks nothing, so its engine has no last text.
        assertNull(shadowOf(reading.textToSpeech).getLastSpokenText());
    }

    @Test
    public void openedAtAPageOfASearchStartsThere() throws Exception {
        // page_goto and keyword come in the book JSON, and the reader starts at page 2 and passes
        // both to the page.
        ContentReader reader = open(book("101").put("page_goto", 2).put("keyword", "Palapa"), true).get();
        JSONObject shown = new JSONObject(pageOf(reader).getBookObject());

        assertEquals(2, reader.pageIndex);
        assertEquals(2, shown.getInt("page_index"));
        assertEquals("Palapa", shown.getString("keyword"));
    }

    @Test
    public void localReaderOpensTheLibrarysContentOrShowsTheRefusal() throws Exception {
        LocalReader reader = Robolectric.buildActivity(LocalReader.class,
                new Intent(app, LocalReader.class).putExtra("book_id", "501")).setup().get();
        // LocalReader loads its URL once the server has opened a read for content 501, and the
        // page then has to be finished by hand.
        Session.until(() -> shadowOf(reader.webView).getLastLoadedUrl() != null);
        finishLoading(reader.webView);
        assertEquals(View.VISIBLE, reader.readerLayout.getVisibility());

        // The reader loads the server's view URL for the read id it was given, and that record
        // names content 501.
        assertEquals(server.baseUrl() + "/api/wl/kontenLokal/read/view/" + reader.readId, shadowOf(reader.webView).getLastLoadedUrl());
        assertEquals("501", server.reads.get(reader.readId).getString("id_konten"));
        assertEquals("501", reader.bookId);
        // the reading time is over at the third page: that page goes to the server
        assertFalse(server.reads.get(reader.readId).has("status"));
        // The page is set directly and the countdown's onFinish is called by hand, so page 2 is
        // sent as the status.
        reader.pageIndex = 2;
        reader.countdownTimer.onFinish();
        runStartedRequest("UPDATE_READ_STATUS");
        assertEquals("2", server.reads.get(reader.readId).getString("status"));

        LocalReader unknown = Robolectric.buildActivity(LocalReader.class,
                new Intent(app, LocalReader.class).putExtra("book_id", "999")).setup().get();
        // Id 999 is unknown to the server: the error layout shows the message and no URL is
        // loaded.
        Session.until(() -> unknown.errorLayout.getVisibility() == View.VISIBLE);
        assertEquals("Konten lokal tidak ditemukan", unknown.errorMessage.getText().toString());
        assertNull(shadowOf(unknown.webView).getLastLoadedUrl());
    }
}
