/*
 * Exercises the book detail screen, DetailBook, against the server: details and related books, the
 * unknown-book warning and its retry, reviews paged two then all, writing a review, rating, the
 * share link and opening it as a deep link, borrowing with its stock and profile checks, and the
 * donor dialog shown before reading. open() signs in through Session, starts the activity with the
 * id_konten extra and waits for the progress layout to hide. Effects are checked in server.data,
 * and cases are set up by editing it. The static book() lookup is also used by BookshelfTest.
 */
package id.weldelin.kbk708660a.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.dialogs.ProfileCompletionDialog;
import download.ApiClient;
import id.weldelin.kbk708660a.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.LibraryServer;

@RunWith(RobolectricTestRunner.class)
public class DetailBookTest extends ServerTest {

    /** Signs the user in and opens the detail of the book, once it has loaded. */
    DetailBook open(String user, String password, String bookId) throws Exception {
        // Signs in before the activity is built, so its first requests already carry the token.
        Session.signIn(server.baseUrl(), user, password);
        DetailBook detail = Robolectric.buildActivity(DetailBook.class,
                new Intent(RuntimeEnvironment.getApplication(), DetailBook.class).putExtra("id_konten", bookId)).setup().get();
        Session.until(() -> detail.progressLayout.getVisibility() == View.GONE);
        return detail;
    }

    DetailBook open(String bookId) throws Exception {
        return open("budi@example.id", "rahasia", bookId);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void click(View view) {
        view.performClick();
        // Idles after the click so the work that the click posted has run before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    JSONObject book(String id) throws Exception {
        return book(server, id);
    }

    /**
     * Linear search by the string id; returns null when no book matches. The object returned is
     * the one in server.data, so reading it shows the server's current state.
     */
    static JSONObject book(LibraryServer server, String id) throws Exception {
        JSONArray books = server.data.getJSONArray("books");
        for (int i = 0; i < books.length(); i++) {
            if (books.getJSONObject(i).getString("id").equals(id)) {
                return books.getJSONObject(i);
            }
        }
        return null;
    }

    /** The activity that the screen started, with its extras. */
    static Intent started(DetailBook detail) {
        // Robolectric removes the intent from its queue, so each call returns the next started
        // activity, or null when there is none.
        return shadowOf(detail).getNextStartedActivity();
    }

    @Test
    public void aBookShowsItsDetailsAndRelatedBooksAndAnUnknownOneTheWarning() throws Exception {
        DetailBook detail = open("101");
        assertEquals("Sejarah Nusantara", detail.titleView.getText().toString());
        assertEquals("Ahmad Yani", detail.authorView.getText().toString());
        assertEquals("Pustaka Bangsa", detail.publisherView.getText().toString());
        // Book 101 starts with a stock of 3; the borrowing tests count from this.
        assertEquals("Stok: 3", detail.stockView.getText().toString());
        assertEquals(1, detail.itemArray.size());
        RecyclerView related = detail.recyclerView;
        assertEquals("Paket Sejarah dan Biologi", text(related.getChildAt(0), R.id.name));
        click(related.getChildAt(0));
        // A related book opens another DetailBook with that book's id, here 103.
        assertEquals("103", started(detail).getStringExtra("id_konten"));

        DetailBook unknown = open("999");
        assertEquals(View.VISIBLE, unknown.warningLayout.getVisibility());
        assertEquals("Buku tidak ditemukan", unknown.warningText.getText().toString());
        // the book comes to the catalogue: retry shows it
        server.data.getJSONArray("books").put(new JSONObject(book("102").toString()).put("id", "999"));
        click(unknown.warningButton);
        // refreshLayout turning visible marks the reload after retry as done.
        Session.until(() -> unknown.refreshLayout.getVisibility() == View.VISIBLE);
        assertEquals("Dasar Biologi", unknown.titleView.getText().toString());
        assertEquals(View.GONE, unknown.warningLayout.getVisibility());
    }

    @Test
    public void reviewsShowTwoThenTheNextPageAndARowOpensTheReview() throws Exception {
        DetailBook detail = open("101");
        // The first page holds two reviews, and the see-all caption offers more.
        Session.until(() -> detail.reviewItemArray.size() == 2);
        assertEquals(View.VISIBLE, detail.seeAllReviewCaption.getVisibility());
        assertEquals("Agus Salim", text(detail.reviewRecycler.getChildAt(0), R.id.name));

        click(detail.seeAllReviewCaption);
        // After see-all the list has all three, and the caption hides because nothing more is
        // left.
        Session.until(() -> detail.reviewItemArray.size() == 3);
        assertEquals(View.GONE, detail.seeAllReviewCaption.getVisibility());

        // A review row opens a dialog with that reviewer's name and comment.
        click(detail.reviewRecycler.getChildAt(1));
        Dialog review = ShadowDialog.getLatestDialog();
        assertEquals("Dewi Lestari", text(review.getWindow().getDecorView(), R.id.profileName));
        assertEquals("Petanya sangat membantu.", text(review.getWindow().getDecorView(), R.id.comment));
    }

    @Test
    public void aWrittenReviewIsSavedAndListedAndAnEmptyOneIsNotSent() throws Exception {
        DetailBook detail = open("101");
        // Waits for both the create button and the first two reviews before tapping.
        Session.until(() -> detail.createReviewButton.getVisibility() == View.VISIBLE && detail.reviewItemArray.size() == 2);
        click(detail.createReviewButton);
        assertTrue(detail.reviewDialog.isShowing());
        EditText comment = detail.reviewDialog.findViewById(R.id.comment);

        click(detail.reviewDialog.findViewById(R.id.btnSave));
        // An empty comment only sets an error on the field, and the server still has its three
        // reviews.
        assertNotNull(comment.getError());
        assertEquals(3, server.data.getJSONArray("reviews").length());

        comment.setText("Bacaan wajib untuk pelajar.");
        click(detail.reviewDialog.findViewById(R.id.btnSave));
        // A saved review closes the dialog and hides the create button.
        Session.until(() -> !detail.reviewDialog.isShowing() && detail.createReviewButton.getVisibility() == View.GONE);
        assertEquals(4, server.data.getJSONArray("reviews").length());
        Session.until(() -> detail.reviewItemArray.size() == 2);
        // The new review appears first, in the row at position 0.
        assertEquals("Bacaan wajib untuk pelajar.", text(detail.reviewRecycler.getChildAt(0), R.id.detail));
    }

    @Test
    public void aRatingReachesTheServerAndShows() throws Exception {
        DetailBook detail = open("101");
        // The rating bar is hidden at first: the first tap on rateButton shows it, and the second
        // sends the chosen rating.
        assertEquals(View.GONE, detail.ratingContainer.getVisibility());
        click(detail.rateButton);
        assertEquals(View.VISIBLE, detail.ratingContainer.getVisibility());
        detail.ratingBar.setRating(2);
        click(detail.rateButton);
        Session.until(() -> detail.ratingContainer.getVisibility() == View.GONE);

        // The server keeps the rating under the user id, key 7, in penilaian. The shown value then
        // becomes 3.0, computed from the server's data.
        assertEquals(2, book("101").getJSONObject("penilaian").getInt("7"));
        assertEquals("3.0", detail.rateView.getText().toString());
    }

    @Test
    public void shareHandsTheLinkWithTheRightLabelsToTheShareSheet() throws Exception {
        DetailBook detail = open("101");
        Toolbar toolbar = detail.findViewById(R.id.toolbar);
        // Triggers the share item through the toolbar's menu; performIdentifierAction returns true
        // when the item was handled.
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.menuShare, 0));
        Session.until(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent share = started(detail);
        assertEquals(Intent.ACTION_SEND, share.getAction());

        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("Judul : Sejarah Nusantara\n\nPenulis : Ahmad Yani\n\nPenerbit : Pustaka Bangsa\n\nUrl : "));
        // Takes everything after the 6-character label "Url : " and trims it to get the link.
        Uri link = Uri.parse(text.substring(text.indexOf("Url : ") + 6).trim());
        // The server's links map ties the link's last path segment to the query id_konten=101.
        assertEquals("id_konten=101", server.data.getJSONObject("links").getString(link.getLastPathSegment()));

        // the link, opened as a link, shows that book
        Intent view = new Intent(Intent.ACTION_VIEW, link).addCategory(Intent.CATEGORY_BROWSABLE);
        // Resolving a browsable VIEW intent for the link must land on DetailBook, so the
        // manifest's link filter matches it.
        assertEquals(DetailBook.class.getName(), detail.getPackageManager().resolveActivity(view, 0).activityInfo.name);
        // setClass keeps the link as the intent's data while Robolectric builds DetailBook with
        // it.
        DetailBook linked = Robolectric.buildActivity(DetailBook.class, view.setClass(detail, DetailBook.class)).setup().get();
        Session.until(() -> linked.progressLayout.getVisibility() == View.GONE);
        assertEquals("Sejarah Nusantara", linked.titleView.getText().toString());
    }

    @Test
    public void borrowingLowersTheStockAndEveryFileStaysOnOffer() throws Exception {
        DetailBook detail = open("103");
        // Book 103 is not on loan yet, so reading is disabled until it is borrowed.
        assertFalse(detail.readButton.isEnabled());
        click(detail.borrowButton);
        Session.until(() -> detail.successLayout.getVisibility() == View.VISIBLE);
        assertEquals("Buku berhasil dipinjam", detail.successText.getText().toString());
        // Borrowing drops book 103's stock to 0.
        assertEquals(0, book("103").getInt("stok"));

        click(detail.successButton);
        Session.until(() -> detail.readButton.isEnabled());
        assertEquals(View.GONE, detail.borrowButton.getVisibility());
        // Two taps both list exactly two files, so a second tap does not add the files again.
        for (int tap = 0; tap < 2; tap++) {
            click(detail.readButton);
            ListView files = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            assertEquals(2, files.getAdapter().getCount());
            assertEquals("Sejarah Nusantara", files.getAdapter().getItem(0));
        }
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Intent reader = started(detail);
        assertEquals(ContentReader.class.getName(), reader.getComponent().getClassName());
        assertEquals("102", new JSONObject(reader.getStringExtra("data")).getString("id"));
        assertTrue(reader.getBooleanExtra("read_mode", false));

        // no copy left to borrow
        DetailBook other = open("sari@example.id", "bacabuku", "103");
        // Fills in all four region ids of the second user, so their borrow passes the profile
        // check and reaches the stock check, which refuses.
        server.data.getJSONArray("users").getJSONObject(1).put("id_provinsi", "31").put("id_kota", "3171")
                .put("id_kecamatan", "317101").put("id_kelurahan", "3171011001");
        click(other.borrowButton);
        Session.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Stok buku sedang habis", ShadowToast.getTextOfLatestToast());
    }

    /** Chooses the named region in the sheet's selector and confirms it. */
    static void choose(DetailBook detail, String name) throws Exception {
        // Waits until the sheet is attached and its submit button has a listener, because the
        // sheet is set up after its question is confirmed.
        Session.until(() -> {
            ProfileCompletionDialog sheet = sheet(detail);
            return sheet != null && sheet.submitButton != null && sheet.submitButton.hasOnClickListeners();
        });
        ProfileCompletionDialog sheet = sheet(detail);
        // nothing chosen yet: confirming asks for a choice
        click(sheet.submitButton);
        // Confirming with nothing chosen shows a toast and leaves the sheet open.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Pilih"));
        assertTrue(sheet.isAdded());
        // sheet.field says which level is being asked: province, city or sub-district. Any other
        // value uses the ward button.
        View openSelector = sheet.field.equals("id_provinsi") ? sheet.provinceButton : sheet.field.equals("id_kota") ? sheet.cityButton
                : sheet.field.equals("id_kecamatan") ? sheet.subDistrictButton : sheet.wardButton;
        click(openSelector);
        ListView regions = sheet.dialog.getListView();
        // Builds the adapter's row for each entry whose name matches and clicks it.
        for (int i = 0; i < regions.getAdapter().getCount(); i++) {
            if (regions.getAdapter().getItem(i).equals(name)) {
                click(regions.getAdapter().getView(i, null, regions));
            }
        }
        // A choice closes the selector list before the sheet is confirmed.
        assertFalse(sheet.dialog.isShowing());
        click(sheet.submitButton);
    }

    static ProfileCompletionDialog sheet(DetailBook detail) {
        shadowOf(Looper.getMainLooper()).idle();
        // The sheet is looked up by its fragment tag. Null means it is not attached.
        return (ProfileCompletionDialog) detail.getSupportFragmentManager().findFragmentByTag("profile_completion");
    }

    /** The question to complete the profile, while it shows. */
    static Dialog asked() {
        Dialog latest = ShadowDialog.getLatestDialog();
        // Treats the latest dialog as the profile question only while it shows and contains btnOK,
        // and returns null otherwise.
        return latest != null && latest.findViewById(R.id.btnOK) != null && latest.isShowing() ? latest : null;
    }

    @Test
    public void anIncompleteProfileIsCompletedRegionByRegionThenTheBorrowGoesOn() throws Exception {
        DetailBook detail = open("sari@example.id", "bacabuku", "101");
        JSONObject sari = server.data.getJSONArray("users").getJSONObject(1);
        // Each step pairs a region name with the id the server must store for it; fields lists the
        // user fields in the same order.
        String[][] steps = {{"Jawa Barat", "32"}, {"Kota Bandung", "3273"}, {"Coblong", "327301"}, {"Dago", "3273011001"}};
        String[] fields = {"id_provinsi", "id_kota", "id_kecamatan", "id_kelurahan"};
        // the regions can't be had: the sheet closes, and a new tap asks again
        click(detail.borrowButton);
        Session.until(() -> asked() != null);
        // With nothing listening at this address, loading the regions fails and the sheet closes.
        // The address is restored before the next tap.
        System.setProperty(ApiClient.BASE_URL_PROPERTY, "http://127.0.0.1:1");
        click(asked().findViewById(R.id.btnOK));
        Session.until(() -> sheet(detail) == null);
        System.setProperty(ApiClient.BASE_URL_PROPERTY, server.baseUrl());
        click(detail.borrowButton);
        // Each round starts from a borrow attempt's question, fills the next field and waits until
        // the user's record holds that step's id. After the fourth the borrow succeeds, and stock
        // goes from 3 to 2.
        for (int level = 0; level < 4; level++) {
            // A final copy of the loop index for the lambda below.
            int at = level;
            Session.until(() -> asked() != null);
            Dialog ask = asked();
            assertEquals("Lengkapi profil Anda sebelum meminjam", text(ask.getWindow().getDecorView(), R.id.message));
            click(ask.findViewById(R.id.btnOK));
            choose(detail, steps[level][0]);
            Session.until(() -> steps[at][1].equals(sari.optString(fields[at])));
        }
        Session.until(() -> detail.successLayout.getVisibility() == View.VISIBLE);
        assertEquals(2, book("101").getInt("stok"));
    }

    @Test
    public void donorsAreShownBeforeReadingAndContinueOpensTheReader() throws Exception {
        DetailBook detail = open("101");
        assertTrue(detail.readButton.isEnabled());
        click(detail.readButton);
        Dialog donors = ShadowDialog.getLatestDialog();
        RecyclerView list = donors.findViewById(R.id.recyclerView);
        shadowOf(Looper.getMainLooper()).idle();
        // The donor dialog lists one donor.
        assertEquals(1, list.getAdapter().getItemCount());

        click(donors.findViewById(R.id.btnContinue));
        assertFalse(donors.isShowing());
        Intent reader = started(detail);
        assertEquals(ContentReader.class.getName(), reader.getComponent().getClassName());
        assertEquals("Sejarah Nusantara", new JSONObject(reader.getStringExtra("data")).getString("judul"));
        // The data has no halaman key, so the reader is given no page.
        assertNull(new JSONObject(reader.getStringExtra("data")).opt("halaman"));
    }
}
