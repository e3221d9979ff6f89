/*
 * Robolectric tests that drive the profile tab of the main screen against the test server
 * inherited from ServerTest. They edit server.data directly, then check either the fragment or the
 * screens it starts. Each test signs in through profile(), which first registers local receivers
 * that record logout and biodata broadcasts into broadcasts, then waits until the full name is
 * filled. follow() taps a view, checks which activity the host started and builds that activity
 * from the same intent, so each screen test starts from the profile fragment. Tests change the
 * static AppConfig.clientId and the Google sign-in setting, and restoreClient sets the client id
 * back to 1 after every test.
 */
package id.weldelin.kbk708660a.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.account.ProfileFragment;
import app.account.TransactionsFragment;
import com.google.android.material.tabs.TabLayout;
import config.AppConfig;
import id.weldelin.kbk708660a.R;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The profile tab of the main screen, and the screens it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends ServerTest {

    /**
     * Main activity from the latest profile() call. follow() and the gallery and camera steps read
     * the activities it started, so profile() must run before them.
     */
    Main host;
    /**
     * Actions seen by the receivers, in arrival order. Every profile() call adds another receiver
     * per action, and nothing here unregisters them, so a second sign-in in one test can record
     * the same action twice. Tests therefore check only contains, and they clear the list between
     * sign-ins.
     */
    final List<String> broadcasts = new ArrayList<>();

    @After
    public void restoreClient() {
        // The study programme test sets client 1191; resetting it keeps later tests on client 1,
        // where the study programme stays hidden.
        AppConfig.clientId = 1;
    }

    ProfileFragment profile(String user, String password) throws Exception {
        // Receivers go in before sign-in so that a logout or biodata broadcast sent while the
        // profile loads is still recorded.
        for (String action : new String[]{"BROADCAST_LOGOUT", "BROADCAST_BIODATA"}) {
            LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    broadcasts.add(intent.getAction());
                }
            }, new IntentFilter(action));
        }
        // Session.main gets the server URL, the credentials and the profile menu id, and the
        // returned Main exposes the profile fragment.
        host = Session.main(server.baseUrl(), user, password, R.id.menuProfile);
        ProfileFragment profile = host.profileFragment;
        // The full name appears only once the profile data has arrived, so a non-empty name marks
        // the fragment as loaded.
        Session.until(() -> profile.fullname.getText().length() > 0);
        return profile;
    }

    ProfileFragment profile() throws Exception {
        // Credentials of the user at index 0 of server.data: the user whose name the first test
        // reads and then changes through user(0).
        return profile("budi@example.id", "rahasia");
    }

    JSONObject user(int index) {
        // Hands back the object stored in the server's users array, not a copy, so a put on it
        // changes what the server answers from then on.
        return server.data.optJSONArray("users").optJSONObject(index);
    }

    /** Opens the screen that the view's tap started. */
    <T extends Activity> T follow(View view, Class<T> screen) {
        view.performClick();
        // Runs the work the click posted to the main looper, so the start request has been made
        // before the next line reads it.
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the start intent off the queue; if the tap started nothing, started is null and
        // the next line throws.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // Building the activity from the captured intent keeps the extras the fragment put on it.
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    static void broadcast(String action) {
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theTabShowsTheProfileReloadsOnItsBroadcastsAndALostSessionLogsOut() throws Exception {
        ProfileFragment profile = profile();
        assertEquals("Budi Santoso", profile.fullname.getText().toString());
        assertEquals("budi@example.id", profile.email.getText().toString());
        assertEquals("1", profile.booksRead.getText().toString());
        assertEquals("1", profile.quotes.getText().toString());
        // Client 1 is in effect here, so the study programme stays hidden.
        assertEquals(View.GONE, profile.prodi.getVisibility());
        // donations made: the donor profile is offered
        assertEquals(View.VISIBLE, profile.btnDonationProfile.getVisibility());

        // Adds one more read by user 7 of content 103. Once BROADCAST_TOTAL_READ makes the
        // fragment reload, the count goes from 1 to 2.
        server.data.getJSONArray("dibaca").put(new JSONObject().put("id_user", "7").put("id_konten", "103"));
        broadcast("BROADCAST_TOTAL_READ");
        Session.until(() -> profile.booksRead.getText().toString().equals("2"));

        user(0).put("nama", "Budi S.");
        broadcast("BROADCAST_BIODATA");
        Session.until(() -> profile.fullname.getText().toString().equals("Budi S."));

        // With every server session gone, the next biodata reload is refused, and the fragment
        // answers by sending BROADCAST_LOGOUT.
        server.sessions.clear();
        broadcast("BROADCAST_BIODATA");
        Session.until(() -> broadcasts.contains("BROADCAST_LOGOUT"));
    }

    @Test
    public void theStudyProgrammeShowsForTheClientThatHasThem() throws Exception {
        AppConfig.clientId = 1191;
        // The third user signs in with a number as user name. The programme is set on the server
        // before sign-in so it comes back with the profile.
        user(2).put("prodi", "Teknik Informatika");
        ProfileFragment profile = profile("2021110042", "mahasiswa");
        Session.until(() -> profile.prodi.getVisibility() == View.VISIBLE);
        assertEquals("Teknik Informatika", profile.prodi.getText().toString());
    }

    @Test
    public void aPickedImageOrAPhotoBecomesTheProfilePhoto() throws Exception {
        ProfileFragment profile = profile();
        File picked = File.createTempFile("picked", ".jpg");
        // Four known bytes, so the upload can later be matched by its length.
        Files.write(picked.toPath(), new byte[]{1, 2, 3, 4});
        profile.profileImage.performClick();
        profile.imageChooserDialog.findViewById(R.id.btnGallery).performClick();
        Intent picker = shadowOf(host).getNextStartedActivity();
        // Delivers a picker result carrying the temp file's URI, as if a gallery app had returned
        // it.
        shadowOf(host).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Waits until the server holds an http photo URL for the user and the data manager keeps
        // that same URL.
        Session.until(() -> user(0).optString("url_foto").startsWith("http")
                && profile.dataManager.getProfileImageUrl().equals(user(0).optString("url_foto")));
        // The stored photo is 4 bytes long, so the picked file's content was sent.
        assertEquals(4, server.photos.values().iterator().next().length);

        // Camera permission is granted first; with it, the camera button is expected to start an
        // activity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        profile.profileImage.performClick();
        profile.imageChooserDialog.findViewById(R.id.btnCamera).performClick();
        Intent camera = shadowOf(host).getNextStartedActivity();
        // Three bytes are written to the path createImageFile gives, and the result intent is
        // null. The upload therefore has to come from that file rather than from intent data.
        Files.write(profile.dataManager.createImageFile().toPath(), new byte[]{9, 8, 7});
        shadowOf(host).receiveResult(camera, Activity.RESULT_OK, null);
        // Two stored photos: the gallery one and the camera one.
        Session.until(() -> server.photos.size() == 2);
        Session.until(() -> profile.dataManager.getProfileImageUrl().equals(user(0).optString("url_foto")));
    }

    @Test
    public void theQrCardShowsTheCodeAndClosesOnItsBroadcast() throws Exception {
        ProfileFragment profile = profile();
        profile.qrButton.performClick();
        // The card appears only after the server has given the user a QR code.
        Session.until(() -> user(0).has("kode_qr") && ShadowDialog.getLatestDialog() != null);
        Dialog card = ShadowDialog.getLatestDialog();
        assertNotNull(((ImageView) card.findViewById(R.id.imageQR)).getDrawable());
        // The button is enabled again once the card is showing.
        assertTrue(profile.qrButton.isEnabled());

        broadcast("BROADCAST_ADD_QR");
        // broadcast() has already idled the looper, so the card has handled BROADCAST_ADD_QR by
        // now.
        assertFalse(card.isShowing());
    }

    @Test
    public void accountDetailsAreSavedAndTheProfileReloads() throws Exception {
        ProfileFragment profile = profile();
        AccountDetails details = follow(profile.accountSettings, AccountDetails.class);
        // Gender comes preselected from the user's stored data.
        assertEquals(R.id.genderMale, details.genderGroup.getCheckedRadioButtonId());
        details.genderGroup.check(R.id.genderFemale);
        details.phoneInput.setText("081234567890");
        details.findViewById(R.id.btnSave).performClick();
        Session.until(details::isFinishing);
        // Choosing the female option is stored on the server as "P".
        assertEquals("P", user(0).getString("gender"));
        assertEquals("081234567890", user(0).getString("no_telepon"));
        // The fragment's phone field updates only after the biodata reload, and that reload is
        // also what the receivers recorded.
        Session.until(() -> "081234567890".equals(profile.phone));
        assertTrue(broadcasts.contains("BROADCAST_BIODATA"));
    }

    @Test
    public void booksReadQuotesAndPartnersListTheUsersItems() throws Exception {
        ProfileFragment profile = profile();
        // Each follow consumes the next started intent. Because the taps run one after another,
        // each intent belongs to the tap just before it.
        BooksRead read = follow(profile.btnBooksRead, BooksRead.class);
        Session.until(() -> read.items.size() == 1);
        // Rows are HashMaps keyed by the server's field names.
        assertEquals("Dasar Biologi", ((HashMap) read.items.get(0)).get("judul"));

        UserQuotes quotes = follow(profile.btnBooksQuote, UserQuotes.class);
        Session.until(() -> quotes.items.size() == 1);
        assertTrue(((String) ((HashMap) quotes.items.get(0)).get("kutipan")).contains("palapa"));

        ReadingPartner partners = follow(profile.btnReadingPartner, ReadingPartner.class);
        Session.until(() -> partners.items.size() == 1);
        assertEquals("Perpustakaan Kampus", ((HashMap) partners.items.get(0)).get("nama"));
    }

    @Test
    public void aBookRequestIsSentOnlyWithATitleAndAnAuthor() throws Exception {
        ProfileFragment profile = profile();
        BookRequest request = follow(profile.btnBookRequest, BookRequest.class);
        // A title of only spaces counts as empty: only the title gets an error, and the form stays
        // visible.
        request.bookTitleInput.setText("   ");
        request.authorInput.setText("Pramoedya");
        request.findViewById(R.id.btnSubmit).performClick();
        assertNotNull(request.bookTitleInput.getError());
        assertNull(request.authorInput.getError());
        assertEquals(View.VISIBLE, request.formLayout.getVisibility());

        request.bookTitleInput.setText("Bumi Manusia");
        request.publisherInput.setText("Hasta Mitra");
        request.yearInput.setText("1980");
        request.isbnInput.setText("979-8659-12-9");
        request.findViewById(R.id.btnSubmit).performClick();
        Session.until(request::isFinishing);
        // Index 0 holds the full request, so the blank attempt added no entry ahead of it.
        JSONObject kept = server.data.getJSONArray("usulan").getJSONObject(0);
        assertEquals("Bumi Manusia", kept.getString("judul"));
        assertEquals("979-8659-12-9", kept.getString("isbn"));
    }

    @Test
    public void transactionsShowByStatusPageByPageAndOpenTheirDetail() throws Exception {
        for (int i = 0; i < 55; i++) {
            // Each copy is built from index 1 by a toString round trip, so setting the new id
            // leaves the original row unchanged. The ids run PO-X0 to PO-X54.
            server.data.getJSONArray("transaksi").put(new JSONObject(server.data.getJSONArray("transaksi").getJSONObject(1).toString())
                    .put("id", "PO-X" + i));
        }
        View row = profile().btnTransaction;
        assertEquals(View.VISIBLE, row.getVisibility());
        TransactionList list = follow(row, TransactionList.class);
        TransactionsFragment all = (TransactionsFragment) list.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        // The first page holds 50 rows. Scrolling to row 49, the last loaded one, fetches the next
        // page, and the 57 rows are the 55 copies plus two other rows.
        Session.until(() -> all.items.size() == 50);
        all.recyclerView.scrollToPosition(49);
        Session.until(() -> all.items.size() == 57);

        ((TabLayout) list.findViewById(R.id.tabLayout)).getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment is looked up again after the tab change, because the test expects a
        // different fragment in frameLayout.
        TransactionsFragment paid = (TransactionsFragment) list.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        Session.until(() -> paid.items.size() == 1);
        // Tapping the row container starts TransactionDetail with the order id as the id_po extra.
        paid.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.container).performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals("PO-1", opened.getStringExtra("id_po"));
        TransactionDetail detail = Robolectric.buildActivity(TransactionDetail.class, opened).setup().get();
        Session.until(() -> detail.invoiceText.getText().length() > 0);
        assertEquals("INV/2026/0001", detail.invoiceText.getText().toString());
        // The total is shown with the "Rp. " prefix and a comma between thousands.
        assertEquals("Rp. 150,123", detail.totalText.getText().toString());
    }

    @Test
    public void theDonorProfileLoadsSavesAndAnEmptyNameIsRefused() throws Exception {
        // The donation profile button is visible for this user, as the first test shows.
        EditDonationProfile donor = follow(profile().btnDonationProfile, EditDonationProfile.class);
        Session.until(() -> donor.contentLayout.getVisibility() == View.VISIBLE);
        assertEquals("Budi Santoso", donor.donorName.getText().toString());

        donor.donorName.setText("Keluarga Santoso");
        donor.donorNote.setText("Untuk TBM di desa");
        donor.findViewById(R.id.btnSave).performClick();
        // After saving, the server holds a donation profile and the content is shown again.
        Session.until(() -> user(0).has("profil_donasi") && donor.contentLayout.getVisibility() == View.VISIBLE);
        assertEquals("Keluarga Santoso", user(0).getJSONObject("profil_donasi").getString("nama_donatur"));

        // A name of one space is refused: the error layout appears with the message shown.
        donor.donorName.setText(" ");
        donor.findViewById(R.id.btnSave).performClick();
        Session.until(() -> donor.errorLayout.getVisibility() == View.VISIBLE);
        assertEquals("Nama donatur wajib diisi", donor.errorMessage.getText().toString());
    }

    @Test
    public void aboutOpens() throws Exception {
        About about = follow(profile().btnAbout, About.class);
        // The action bar title is the about string.
        assertEquals(about.getString(R.string.about), about.getSupportActionBar().getTitle().toString());
    }

    /** Confirms the dialog that the row's tap opened. */
    void confirm(View row) {
        row.performClick();
        // Presses the positive button of the dialog opened most recently, so the row's tap has to
        // open it synchronously.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
    }

    @Test
    public void loggingOutEndsTheSessionOnTheServerAndDeletingRemovesTheUser() throws Exception {
        // with Google sign-in on, as this build starts, logout signs out of Google and gives its access back first
        ProfileFragment google = profile();
        assertNotNull(google.googleSignInClient);
        confirm(google.btnLogout);
        Session.until(() -> broadcasts.contains("BROADCAST_LOGOUT"));
        // Logging out removes every session on the server.
        assertTrue(server.sessions.isEmpty());

        broadcasts.clear();
        // The setting is kept by the data manager, so the next profile() builds no Google sign-in
        // client.
        google.dataManager.setGoogleSignIn(false);
        ProfileFragment profile = profile();
        assertNull(profile.googleSignInClient);
        confirm(profile.btnLogout);
        Session.until(() -> broadcasts.contains("BROADCAST_LOGOUT"));
        assertTrue(server.sessions.isEmpty());

        broadcasts.clear();
        ProfileFragment again = profile();
        confirm(again.btnDeleteAkun);
        Session.until(() -> broadcasts.contains("BROADCAST_LOGOUT"));
        // Deleting the account removes the first user, leaving two, and the former second user now
        // sits at index 0.
        assertEquals(2, server.data.getJSONArray("users").length());
        assertEquals("Sari Wulandari", user(0).getString("nama"));
    }
}
