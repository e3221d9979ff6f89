/*
 * Drives the bookshelf tab of Main against the server inherited from ServerTest. It covers listing
 * the user's loans and caching them in the local borrow table, refreshing, the maintenance warning
 * and its retry, reading, returning, and downloading the books' files. shelf() signs in through
 * Session and waits for the progress layout to hide, so every assertion runs on a loaded shelf.
 * Tests edit server.data directly to change what the next request sees.
 */
package id.weldelin.kbk708660a.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;


import app.account.BookshelfFragment;
import download.FileDownloadCallback;
import id.weldelin.kbk708660a.R;
import id.weldelin.kbk708660a.utilities.BatchDownloader;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


/**
 * The bookshelf tab of the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BookshelfTest extends ServerTest {

    /**
     * The Main that the last shelf() call opened. Tests use it to read started activities and
     * services.
     */
    Main host;

    BookshelfFragment shelf(String user, String password) throws Exception {
        host = Session.main(server.baseUrl(), user, password, R.id.menuBookshelf);
        BookshelfFragment shelf = host.bookshelfFragment;
        Session.until(() -> shelf.progressLayout.getVisibility() == View.GONE);
        return shelf;
    }

    /** The ids of the books the app keeps for the shelf. */
    int cached(BookshelfFragment shelf) {
        // Counts the rows of the borrow table through the shelf's apiClient database;
        // try-with-resources closes the cursor even if the query result is unused.
        try (Cursor rows = shelf.apiClient.getReadableDatabase().rawQuery("SELECT id FROM borrow", null)) {
            return rows.getCount();
        }
    }

    View row(BookshelfFragment shelf, int position) {
        // Idles first so the list is laid out. findViewHolderForAdapterPosition returns null for a
        // position that isn't bound, and itemView would then throw.
        shadowOf(Looper.getMainLooper()).idle();
        return shelf.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void theShelfListsTheLoansAndCachesThemRefreshesWithoutDoublingAndRecovers() throws Exception {
        // Adds a second loan for book 102 to user 7, so the shelf shows two books instead of one.
        server.data.getJSONArray("loans").put(new JSONObject().put("id_user", "7").put("id_konten", "102"));
        BookshelfFragment shelf = shelf("budi@example.id", "rahasia");
        assertEquals(2, shelf.items.size());
        assertEquals("Sejarah Nusantara", ((HashMap<String, String>) shelf.items.get(0)).get("judul_buku"));
        // The cache holds exactly the two listed loans.
        assertEquals(2, cached(shelf));

        Session.pull(shelf.swipeRefresh);
        Session.until(() -> shelf.progressLayout.getVisibility() == View.GONE);
        // A pull-to-refresh still gives two items, not four: the refreshed list replaces the old
        // one rather than being appended.
        assertEquals(2, shelf.items.size());

        // Turning on the server's maintenance flag makes the next refresh show the warning with
        // the maintenance text.
        server.data.getJSONObject("klien").put("pemeliharaan", true);
        Session.pull(shelf.swipeRefresh);
        Session.until(() -> shelf.warningLayout.getVisibility() == View.VISIBLE);
        assertEquals("Perpustakaan sedang dalam pemeliharaan", shelf.warningText.getText().toString());
        server.data.getJSONObject("klien").put("pemeliharaan", false);
        // Retry with the flag cleared reloads both loans and hides the warning again.
        shelf.warningButton.performClick();
        Session.until(() -> shelf.items.size() == 2);
        assertEquals(View.GONE, shelf.warningLayout.getVisibility());
    }

    @Test
    public void anEmptyShelfSaysSo() throws Exception {
        BookshelfFragment shelf = shelf("sari@example.id", "bacabuku");
        // A user without loans gets the empty layout with the empty_shelf text.
        assertEquals(View.VISIBLE, shelf.emptyLayout.getVisibility());
        assertEquals(host.getString(R.string.empty_shelf), shelf.emptyText.getText().toString());
    }

    @Test
    public void readingFromTheShelfOpensTheBookWhileTheLoanLasts() throws Exception {
        BookshelfFragment shelf = shelf("budi@example.id", "rahasia");
        row(shelf, 0).findViewById(R.id.btnRead).performClick();
        // The reader starts asynchronously, so the test waits for a started activity before taking
        // it.
        Session.until(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent reader = shadowOf(host).getNextStartedActivity();
        assertEquals(ContentReader.class.getName(), reader.getComponent().getClassName());
        assertEquals("Sejarah Nusantara", new JSONObject(reader.getStringExtra("data")).getString("judul"));

        // Changes the first loan's end date. The next tap shows the toast that the loan has ended,
        // and no activity starts.
        server.data.getJSONArray("loans").getJSONObject(0).put("berakhir", "2020-01-31");
        row(shelf, 0).findViewById(R.id.btnRead).performClick();
        Session.until(() -> "Masa pinjam buku ini sudah berakhir".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void aReturnedBookLeavesTheShelfAndGoesBackOnTheStock() throws Exception {
        BookshelfFragment shelf = shelf("budi@example.id", "rahasia");
        row(shelf, 0).findViewById(R.id.btnReturn).performClick();
        Session.until(() -> shelf.items.isEmpty());
        // Returning book 101 raises its stock to 4, one more than the 3 it shows before. It also
        // removes the loan on the server and empties both the list and the cache.
        assertEquals(4, DetailBookTest.book(server, "101").getInt("stok"));
        assertEquals(0, server.data.getJSONArray("loans").length());
        assertEquals(View.VISIBLE, shelf.emptyLayout.getVisibility());
        assertEquals(0, cached(shelf));
    }

    @Test
    public void theBorrowedBooksFilesAndCoversAreKeptOnTheDevice() throws Exception {
        BookshelfFragment shelf = shelf("budi@example.id", "rahasia");
        // Loading the shelf started BatchDownloader. Robolectric only records started services, so
        // the test builds the service from that intent and runs its start command itself.
        Intent downloads = shadowOf(host).getNextStartedService();
        assertEquals(BatchDownloader.class.getName(), downloads.getComponent().getClassName());
        BatchDownloader downloader = Robolectric.buildService(BatchDownloader.class, downloads).create().startCommand(0, 1).get();

        File folder = BatchDownloader.folder(host);
        File text = new File(folder, "101.txt");
        File cover = new File(folder, "101.png");
        // Waits until both the text and the cover of book 101 have content on disk.
        Session.until(() -> text.length() > 0 && cover.length() > 0);
        assertTrue(new String(Files.readAllBytes(text.toPath())).contains("Majapahit dan Sumpah Palapa"));
        // The cover must equal the server's image byte for byte.
        assertArrayEquals(Files.readAllBytes(Path.of("stubs/server/standin/sampul/101.png")), Files.readAllBytes(cover.toPath()));

        // a download that breaks off after its first bytes leaves no part of the book behind
        File broken = new File(folder, "102.txt");
        // A source that hands out its buffered bytes on the first read and throws IOException on
        // every later read, like a connection that drops after the first chunk.
        Source breaksOff = new ForwardingSource(new Buffer().writeUtf8("Bab 1")) {
            boolean read;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                if (read) {
                    throw new IOException("connection reset");
                }
                read = true;
                return super.read(sink, byteCount);
            }
        };
        Request request = new Request.Builder().url(server.baseUrl()).build();
        Response response = new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(Okio.buffer(breaksOff), null, -1)).build();
        // Feeds the hand-built response straight to FileDownloadCallback. newCall only fills the
        // parameter and sends nothing.
        new FileDownloadCallback(downloader, broken).onResponse(new OkHttpClient().newCall(request), response);
        // After the read fails, no file for book 102 may remain, not even the bytes already
        // received.
        assertFalse(broken.exists());
    }
}
