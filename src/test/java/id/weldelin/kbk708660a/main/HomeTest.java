/*
 * Checks the home and news tabs of Main against the test server's data. The order of feed sections
 * follows the server's beranda sort, client flags such as pemeliharaan and donasi switch whole
 * parts of the feed on or off, and taps on entries start the expected screens. Tests change
 * server.data and then pull to refresh, so each assertion sees the new data. The Main under test
 * is kept in host so that started intents can be read from its shadow.
 */
package id.weldelin.kbk708660a.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.account.HomeFragment;
import app.account.NewsFragment;
import config.AppConfig;
import download.ApiClient;
import id.weldelin.kbk708660a.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/**
 * The home and news tabs of the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends ServerTest {

    Main host;

    @After
    public void restoreClient() {
        // clientId is static and would carry into later tests; 1 is the value the other tests
        // expect.
        AppConfig.clientId = 1;
    }


    Main show(String user, String password, int tab) throws Exception {
        // Session.main opens Main on the given tab for that account; the result is kept in host
        // for later intent checks.
        host = Session.main(server.baseUrl(), user, password, tab);
        return host;
    }

    HomeFragment home() throws Exception {
        HomeFragment home = show("budi@example.id", "rahasia", R.id.menuHome).homeFragment;
        // Returns only once the feed has loaded and the refresh layout is showing.
        Session.until(() -> home.refreshLayout.getVisibility() == View.VISIBLE);
        return home;
    }

    static List<Integer> types(HomeFragment home) {
        List<Integer> types = new ArrayList<>();
        for (Object section : home.items) {
            // Section types in display order; a section without a type reads as 0 through optInt.
            types.add(((JSONObject) section).optInt("type"));
        }
        return types;
    }

    /** The entry of a home section, laid out and ready for a tap. */
    static View entry(HomeFragment home, int section, int entry) {
        // Both lists recycle their views, so a position has a view holder only after scrolling to
        // it and letting the looper lay it out, otherwise the lookup returns null; the section
        // row's inner list then gets the same treatment for the entry.
        home.recyclerView.scrollToPosition(section);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView entries = home.recyclerView.findViewHolderForAdapterPosition(section).itemView.findViewById(R.id.recyclerView);
        entries.scrollToPosition(entry);
        shadowOf(Looper.getMainLooper()).idle();
        return entries.findViewHolderForAdapterPosition(entry).itemView;
    }

    @Test
    public void theFeedFollowsTheServersOrderRefreshesAndRecoversFromAFailure() throws Exception {
        // With pemeliharaan set, the tab shows the maintenance warning instead of the feed.
        server.data.getJSONObject("klien").put("pemeliharaan", true);
        HomeFragment home = show("budi@example.id", "rahasia", R.id.menuHome).homeFragment;
        Session.until(() -> home.warningLayout.getVisibility() == View.VISIBLE);
        assertEquals("Perpustakaan sedang dalam pemeliharaan", home.warningText.getText().toString());

        // Clearing the flag and tapping the warning's button reloads the feed in the default order
        // of types 1, 6, 5, 4, 2, 3, 7, 8.
        server.data.getJSONObject("klien").put("pemeliharaan", false);
        home.warningLayout.findViewById(R.id.btnWarning).performClick();
        Session.until(() -> home.refreshLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.warningLayout.getVisibility());
        assertEquals(List.of(1, 6, 5, 4, 2, 3, 7, 8), types(home));

        // the server puts recommendations first now: a pull reloads in that order
        server.data.getJSONObject("beranda").put("sort", new JSONArray("[{\"type\":4},{\"type\":1}]"));
        Session.pull(home.refreshLayout);
        // The wait is on the new length because the list changes only when the reply arrives.
        Session.until(() -> types(home).size() == 2);
        assertEquals(List.of(4, 1), types(home));
    }

    @Test
    public void aBookOpensItsDetailAndAllCategoriesOpensTheCategories() throws Exception {
        HomeFragment home = home();
        // In the default order position 3 is a type 4 section and position 2 a type 5 section;
        // entry 0 of position 3 is book 101, and entry 3 of position 2 is the trailing
        // all-categories tile.
        entry(home, 3, 0).performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(DetailBook.class.getName(), detail.getComponent().getClassName());
        assertEquals("101", detail.getStringExtra("id_konten"));

        View all = entry(home, 2, 3);
        assertEquals(host.getString(R.string.all_category), ((TextView) all.findViewById(R.id.name)).getText().toString());
        all.performClick();
        assertEquals(Categories.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // Opening Categories from that tile leaves a menu with three departments in the client.
        assertEquals(3, ApiClient.getInstance(host).menu.getJSONArray("data_departemen").length());

        entry(home, 2, 0).performClick();
        Intent category = shadowOf(host).getNextStartedActivity();
        assertEquals(DetailCategory.class.getName(), category.getComponent().getClassName());
        assertEquals("11", category.getStringExtra("id_kategori"));
    }

    @Test
    public void donationsShowOnlyWhileTheClientHasThem() throws Exception {
        HomeFragment home = home();
        // Type 6 sits at position 1, so entry 0 of that row is the first donation, and the row's
        // detail link opens UserDonationList.
        assertTrue(types(home).contains(6));
        assertEquals("Donasi buku untuk TBM Cempaka", ((TextView) entry(home, 1, 0).findViewById(R.id.name)).getText().toString());
        home.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.detail).performClick();
        assertEquals(UserDonationList.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // With donasi false a pull rebuilds the feed without type 6; the wait also needs a
        // non-empty list, so it cannot pass on the emptied list before the reply arrives.
        server.data.getJSONObject("klien").put("donasi", false);
        Session.pull(home.refreshLayout);
        Session.until(() -> home.refreshLayout.getVisibility() == View.VISIBLE && !home.items.isEmpty());
        assertFalse(types(home).contains(6));
    }

    @Test
    public void theStudyProgrammeIsAskedOnlyForTheClientThatHasThem() throws Exception {
        // users[2] is the student account used here; under the default client the feed loads and
        // nothing is written as prodi.
        JSONObject student = server.data.getJSONArray("users").getJSONObject(2);
        HomeFragment other = show("2021110042", "mahasiswa", R.id.menuHome).homeFragment;
        Session.until(() -> other.refreshLayout.getVisibility() == View.VISIBLE);
        assertFalse(student.has("prodi"));

        // Under client 1191, opening home again must end with prodi set to Teknik Informatika on
        // that same user object.
        AppConfig.clientId = 1191;
        show("2021110042", "mahasiswa", R.id.menuHome);
        Session.until(() -> student.has("prodi"));
        assertEquals("Teknik Informatika", student.getString("prodi"));
    }

    @Test
    public void newsPagesRefreshesAndACardOpensTheItem() throws Exception {
        JSONArray news = server.data.getJSONArray("news");
        // Sixty added items span two pages: the first holds 50, and scrolling to item 49 brings
        // page 2 with the remaining 12, which means the fixture holds 2 items (60 + 2 = 62).
        for (int i = 0; i < 60; i++) {
            news.put(new JSONObject().put("type", "2").put("title", "Kabar " + i).put("tgl", "2026-10-01")
                    .put("nama", "Humas").put("pic_header", "-").put("pic_thumbnail", "-").put("isi", "Isi " + i));
        }
        NewsFragment tab = show("budi@example.id", "rahasia", R.id.menuNews).newsFragment;
        Session.until(() -> tab.newsItems.size() == 50);

        tab.recyclerView.scrollToPosition(49);
        Session.until(() -> tab.newsItems.size() == 62);
        assertEquals(2, tab.page);

        // a pull starts at the top of the list
        tab.recyclerView.scrollToPosition(0);
        Session.pull(tab.refreshLayout);
        // A pull goes back to page 1 and its 50 items.
        Session.until(() -> tab.newsItems.size() == 50 && tab.page == 1);

        tab.recyclerView.scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idle();
        // The started intent is only recorded, so it is built into a NewsDetail by hand to check
        // the title, date and owner of item 1.
        tab.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.container).performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        NewsDetail detail = Robolectric.buildActivity(NewsDetail.class, opened).setup().get();
        assertEquals("Lomba resensi buku", ((TextView) detail.findViewById(R.id.newsTitle)).getText().toString());
        assertEquals("2026-11-20", ((TextView) detail.findViewById(R.id.newsDate)).getText().toString());
        assertEquals("Humas", ((TextView) detail.findViewById(R.id.newsOwner)).getText().toString());
    }
}
