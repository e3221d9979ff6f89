/*
 * Robolectric tests of SearchPage, which shows two SearchFragment result lists: title matches in
 * genericFragment and matching pages in wordFragment. search() types a keyword, fires the keyboard
 * search action and waits until neither fragment is loading, so both lists are settled before the
 * assertions. row() scrolls a list so the row is bound before a test taps its buttons, and started
 * readers are checked through the JSON they are handed.
 */
package id.weldelin.kbk708660a.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;


import app.account.SearchFragment;
import id.weldelin.kbk708660a.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class SearchTest extends ServerTest {

    SearchPage page;

    @Before
    public void openSearch() throws Exception {
        Session.signIn(server.baseUrl(), "budi@example.id", "rahasia");
        // A fresh page for each test, built after signing in so its requests carry the session.
        page = Robolectric.buildActivity(SearchPage.class).setup().get();
    }

    /** Types the keyword and presses the keyboard's search key. */
    void search(String keyword) throws Exception {
        page.searchInput.setText(keyword);
        // Fires the keyboard's search action on the input, as pressing the search key would.
        page.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        // One keyword searches both fragments, so the wait covers both.
        Session.until(() -> !page.genericFragment.loading && !page.wordFragment.loading);
    }

    /** The row at the position, laid out. */
    static View row(SearchFragment results, int position) {
        results.recyclerView.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so the
        // scroll and idle come first.
        return results.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aTitleSearchListsTheMatchesPageByPageAndNoMatchSaysSo() throws Exception {
        for (int i = 0; i < 60; i++) {
            // Adds 60 matching books with ids "80" to "859" and empty page arrays.
            server.data.getJSONArray("books").put(new JSONObject().put("id", "8" + i).put("judul", "Atlas Dunia " + i)
                    .put("penulis", "Tim").put("penerbit", "-").put("cover_file", "-").put("halaman", new JSONArray()));
        }
        search("atlas");
        SearchFragment titles = page.genericFragment;
        assertEquals(50, titles.items.size());
        // The first page holds 50 rows, while totalRows is the server's full count of 60.
        // Scrolling to row 49 fetches the last 10.
        assertEquals(60, titles.totalRows);
        row(titles, 49);
        Session.until(() -> titles.items.size() == 60 && !titles.loading);
        for (Object book : titles.items) {
            assertTrue(((HashMap<String, String>) book).get("judul").startsWith("Atlas Dunia"));
        }

        search("kriptografi");
        // No match shows the not-found warning in the title list.
        assertEquals(View.VISIBLE, titles.warningLayout.getVisibility());
        assertEquals(page.getString(R.string.search_not_found), titles.warningText.getText().toString());

        search("sejarah");
        assertEquals(View.GONE, titles.warningLayout.getVisibility());
        // A later match hides the warning and replaces the list with 2 rows instead of adding to
        // the earlier ones.
        assertEquals(2, titles.items.size());
    }

    @Test
    public void aResultOpensItsDetailOrTheReaderWithTheBook() throws Exception {
        search("Nusantara");
        SearchFragment titles = page.genericFragment;
        assertEquals(1, titles.items.size());

        row(titles, 0).findViewById(R.id.btnDetails).performClick();
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(DetailBook.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets only the book id.
        assertEquals("101", detail.getStringExtra("id_konten"));

        row(titles, 0).findViewById(R.id.btnRead).performClick();
        // The reader starts only after further work, so the test peeks without consuming until an
        // intent is there.
        Session.until(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent reader = shadowOf(page).getNextStartedActivity();
        assertEquals(ContentReader.class.getName(), reader.getComponent().getClassName());
        assertEquals("Sejarah Nusantara", new JSONObject(reader.getStringExtra("data")).getString("judul"));
    }

    @Test
    public void theTextTabListsThePagesThatHoldTheWordAndOpensTheReaderThere() throws Exception {
        search("palapa");
        page.wordTab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing the text tab clears genericSelected and hides the title fragment.
        assertFalse(page.genericSelected);
        assertTrue(page.genericFragment.isHidden());
        SearchFragment pages = page.wordFragment;
        assertEquals(1, pages.items.size());
        // hal_idx is the page that holds the word; the reader later gets it as the integer
        // page_goto.
        assertEquals("2", ((HashMap<String, String>) pages.items.get(0)).get("hal_idx"));

        row(pages, 0).findViewById(R.id.btnRead).performClick();
        Session.until(() -> shadowOf(page).peekNextStartedActivity() != null);
        JSONObject book = new JSONObject(shadowOf(page).getNextStartedActivity().getStringExtra("data"));
        assertEquals(2, book.getInt("page_goto"));
        assertEquals("palapa", book.getString("keyword"));
        assertEquals("101", book.getString("id"));

        // a second search: the reader gets its word
        search("sriwijaya");
        // The same page fragment is reused, and the reader gets the newest keyword, not the first
        // one.
        row(pages, 0).findViewById(R.id.btnRead).performClick();
        Session.until(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals("sriwijaya", new JSONObject(shadowOf(page).getNextStartedActivity().getStringExtra("data")).getString("keyword"));
    }
}
