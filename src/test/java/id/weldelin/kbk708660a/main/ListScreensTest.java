/*
 * Opens the list screens that the home feed leads to straight from intents, with a session signed
 * in before each test, and checks paging, filtering, web links and leaving a partner's screen
 * against the test server. addBooks grows the server's books array with entries carrying one
 * chosen field, so a test decides how many results a category, publisher or partner returns. open
 * sets an intent's target class before building, so an intent captured from one screen can be
 * replayed into the screen it names.
 */
package id.weldelin.kbk708660a.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import download.ApiClient;
import id.weldelin.kbk708660a.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


/**
 * The lists the home feed opens: a category, a publisher, a section (through a web page) and a
 * partner.
 */
@RunWith(RobolectricTestRunner.class)
public class ListScreensTest extends ServerTest {

    @Before
    public void signIn() throws Exception {
        Session.signIn(server.baseUrl(), "budi@example.id", "rahasia");
    }

    /** Adds books to the catalogue with the field set to the value. */
    void addBooks(int count, String field, String value) throws Exception {
        // Ids are "9" followed by the index, distinct within one call; a second call repeats them.
        for (int i = 0; i < count; i++) {
            server.data.getJSONArray("books").put(new JSONObject().put("id", "9" + i).put("judul", "Jilid " + i)
                    .put("penulis", "Tim").put("penerbit", "-").put("cover_file", "-").put(field, value));
        }
    }

    static <T extends android.app.Activity> T open(Class<T> screen, Intent intent) {
        // setClass replaces any component the intent already had, so the screen passed in is the
        // one built.
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    @Test
    public void aCategoryListsItsBooksAPageAtATimeAndAnEmptyOneSaysSo() throws Exception {
        // Categories reads its list from the client's menu, so the server's menu is copied in
        // first; its first row is Sejarah.
        ApiClient.getInstance(RuntimeEnvironment.getApplication()).menu = server.data.getJSONObject("menu");
        Categories categories = Robolectric.buildActivity(Categories.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        categories.categoryRecycler.getChildAt(0).performClick();
        Intent tapped = shadowOf(categories).getNextStartedActivity();
        assertEquals("Sejarah", tapped.getStringExtra("nama_kategori"));

        // With 40 added books the category holds 42, two of them from the fixture, and the first
        // page brings 20.
        addBooks(40, "id_kategori", "11");
        DetailCategory category = open(DetailCategory.class, tapped);
        Session.until(() -> category.loadedCount == 20 && !category.loading);
        assertEquals(42, category.totalCount);
        // Each turn scrolls to the last loaded row to trigger the next page and waits for the
        // count to grow, so 42 arrives as pages of 20, 20 and 2.
        while (category.loadedCount < 42) {
            int loaded = category.loadedCount;
            category.recyclerView.scrollToPosition(loaded - 1);
            Session.until(() -> category.loadedCount > loaded);
        }
        assertEquals(42, category.items.size());
        // Items are maps, and the first is still the fixture's book, so added books come after it.
        assertEquals("Sejarah Nusantara", ((HashMap) category.items.get(0)).get("judul"));

        // Category 13 has no books, and its screen shows the empty message in the error layout.
        DetailCategory empty = open(DetailCategory.class, new Intent().putExtra("id_kategori", "13").putExtra("nama_kategori", "Bahasa"));
        Session.until(() -> empty.errorLayout.getVisibility() == View.VISIBLE);
        assertEquals("Belum ada buku di sini", empty.errorMessage.getText().toString());
    }

    @Test
    public void aPublishersBooksLoadMoreAndFilterByTitle() throws Exception {
        // 12 added plus the publisher's own 2 make 14: the first sheet holds 10, one load more
        // adds 4, and the next click hides the button because nothing is left.
        addBooks(12, "id_penerbit", "P1");
        PublisherContent publisher = open(PublisherContent.class, new Intent().putExtra("id_penerbit", "P1").putExtra("nama", "Pustaka Bangsa"));
        Session.until(() -> publisher.resultDialog.isShowing() && publisher.items.size() == 10);

        publisher.loadMoreButton.performClick();
        Session.until(() -> publisher.items.size() == 14 && !publisher.loading);
        publisher.loadMoreButton.performClick();
        assertEquals(View.GONE, publisher.loadMoreButton.getVisibility());

        // The filter dialog takes a keyword, and "paket" leaves one book.
        publisher.findViewById(R.id.btnFilter).performClick();
        assertTrue(publisher.filterDialog.isShowing());
        publisher.keywordInput.setText("paket");
        publisher.filterDialog.findViewById(R.id.btnSearch).performClick();
        Session.until(() -> publisher.items.size() == 1 && !publisher.loading);
        assertEquals("Paket Sejarah dan Biologi", ((HashMap) publisher.items.get(0)).get("judul"));

        // a filter that matches nothing: an empty sheet, no error, no further page
        publisher.findViewById(R.id.btnFilter).performClick();
        publisher.keywordInput.setText("kriptografi");
        publisher.filterDialog.findViewById(R.id.btnSearch).performClick();
        Session.until(() -> !publisher.loading);
        assertTrue(publisher.items.isEmpty() && publisher.resultDialog.isShowing());
        assertEquals(View.GONE, publisher.errorLayout.getVisibility());
        // Load more after an empty result stays on page 1 and keeps the button hidden.
        publisher.loadMoreButton.performClick();
        assertEquals(1, publisher.page);
        assertEquals(View.GONE, publisher.loadMoreButton.getVisibility());
    }

    /** A link the page's user follows, or (mainFrame false) an image or script of the page. */
    static WebResourceRequest link(String url, boolean mainFrame) {
        // Only the URL and the main-frame flag vary; the other answers describe a plain GET that
        // the user made with a gesture.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    @Test
    public void aWebPageOpensTheSectionAndReaderLinksInTheApp() throws Exception {
        WebActivity web = open(WebActivity.class, new Intent().putExtra("url", "https://library.example/katalog"));
        WebView page = web.findViewById(R.id.webView);
        // The page loads the url extra unchanged.
        assertEquals("https://library.example/katalog", shadowOf(page).getLastLoadedUrl());

        // A finished page under read/ opens LocalReader with the number after it as book_id, 501
        // here.
        shadowOf(page).getWebViewClient().onPageFinished(page, "https://library.example/read/501");
        Intent reader = shadowOf(web).getNextStartedActivity();
        assertEquals(LocalReader.class.getName(), reader.getComponent().getClassName());
        assertEquals("501", reader.getStringExtra("book_id"));

        // an image of the page that fails to load leaves the page open
        shadowOf(page).getWebViewClient().onReceivedError(page, link("https://library.example/sampul.png", false), null);
        // Only the failing image's request is passed, with no error object.
        assertFalse(web.isFinishing());

        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link("app://section_detail?id_section=S1&title=Pilihan", true)));
        assertTrue(web.isFinishing());
        SectionDetail section = open(SectionDetail.class, shadowOf(web).getNextStartedActivity());
        Session.until(() -> section.items.size() == 2);
        assertEquals("Pilihan", section.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void aPartnersScreenLoadsRefreshesAndLeavingRestoresTheLibrary() throws Exception {
        // Opening a partner sets SUB_MAIN_ACCESS and lists the partner's two books.
        SubMain partner = open(SubMain.class, new Intent().putExtra("id_mitra", "M1").putExtra("nama", "Perpustakaan Kampus"));
        Session.until(() -> partner.items.size() == 2);
        ApiClient api = ApiClient.getInstance(partner);
        assertTrue(api.prefs.getBoolean("SUB_MAIN_ACCESS", false));

        addBooks(1, "id_mitra", "M1");
        // The book added for M1 shows after a pull, making three.
        Session.pull(partner.refreshLayout);
        Session.until(() -> partner.items.size() == 3);

        // Back asks first; after OK the screen finishes and SUB_MAIN_ACCESS must read false even
        // with a default of true, which proves false was written.
        partner.getOnBackPressedDispatcher().onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.btnOK).performClick();
        assertTrue(partner.isFinishing());
        assertFalse(api.prefs.getBoolean("SUB_MAIN_ACCESS", true));
    }
}
