/*
 * Fills the DetailBook screen from the detailKonten reply. A non-200 code shows the server's
 * message in the warning area and stops. Otherwise the book's fields, its cover and an optional
 * partner logo are shown, and the related list is replaced. The read and borrow buttons are then
 * set from the borrowed flag, and reviews load last. A failed request broadcasts BROADCAST_LOGOUT.
 */
package app.callbacks;

import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.squareup.picasso.RequestCreator;

import download.ApiCallback;
import download.ApiClient;
import id.weldelin.kbk708660a.R;
import id.weldelin.kbk708660a.main.DetailBook;

import org.json.JSONObject;

import util.AppLogger;

/**
 * The reply to detailKonten: shows the book and its related books, lets a borrower read and
 * others borrow, then loads the reviews; a refusal shows the warning.
 */
public final class DetailBookCallback implements ApiCallback {

    public final DetailBook detailBook;

    public DetailBookCallback(DetailBook detailBook) {
        this.detailBook = detailBook;
    }

    @Override
    public void onResponse(JSONObject response) {
        DetailBook book = detailBook;
        // Hidden before parsing, so neither the warning nor a half-filled screen is left behind
        // the spinner.
        book.progressLayout.setVisibility(View.GONE);
        try {
            if (response.getInt("code") != 200) {
                book.warningText.setText(response.getString("msg"));
                book.warningLayout.setVisibility(View.VISIBLE);
                return;
            }
            book.warningLayout.setVisibility(View.GONE);
            // The stored fields are read by the rest of the screen. A missing key throws
            // JSONException and stops the fill at that point, which leaves the earlier views set
            // and the content still hidden.
            book.bookJson = response.getJSONObject("data");
            // the book's files: the first is the book itself, the others the parts it is made of
            book.bookArray = response.getJSONArray("file");
            book.bookId = book.bookJson.getString("id");
            book.bookName = book.bookJson.getString("judul");
            book.bookWriter = book.bookJson.getString("penulis");
            book.bookPublish = book.bookJson.getString("penerbit");
            book.bookCover = book.bookJson.getString("cover_file");
            book.titleView.setText(book.bookName);
            book.authorView.setText(book.bookWriter);
            book.publisherView.setText(book.bookPublish);
            book.yearView.setText(book.bookJson.getString("tahun_terbit"));
            book.pageView.setText(book.getString(R.string.page_count, book.bookJson.getString("jumlah_halaman")));
            book.stockView.setText(book.getString(R.string.stock) + ": " + book.bookJson.getString("stok"));
            book.rateView.setText(book.bookJson.getString("rating"));
            book.synopsisView.setText(book.bookJson.getString("sinopsis"));
            // The placeholder shows while the cover loads, and again if it fails to load.
            RequestCreator cover = book.apiHelper.getPicasso().load(book.bookCover);
            cover.placeholder(R.drawable.ic_image_placeholder);
            cover.error(R.drawable.ic_image_placeholder);
            cover.into(book.coverView, null);
            // the logo of the partner who funded the book, where there is one
            book.csrLogoView.setVisibility(book.bookJson.has("logo_csr") ? View.VISIBLE : View.GONE);
            if (book.bookJson.has("logo_csr")) {
                book.apiHelper.getPicasso().load(book.bookJson.getString("logo_csr")).into(book.csrLogoView, null);
            }

            // The list is replaced in place and then the adapter is told, so repeated loads do not
            // append duplicates.
            book.itemArray.clear();
            ApiClient.appendJsonArray(book.itemArray, response.getJSONArray("related"));
            book.adapter.notifyDataSetChanged();

            // Reading needs a borrowed copy; the borrow button is hidden once the book is
            // borrowed.
            boolean borrowed = response.getBoolean("dipinjam");
            book.readButton.setEnabled(borrowed);
            book.borrowButton.setVisibility(borrowed ? View.GONE : View.VISIBLE);
            book.refreshLayout.setVisibility(View.VISIBLE);
            // Reviews load only after a successful fill, so they never appear for a refused book
            // or one that failed to parse.
            DetailBook.loadReviews(book);
        } catch (Exception e) {
            AppLogger.logException(e, "[APP]");
        }
    }

    @Override
    public void onError(JSONObject response) {
        AppLogger.sendBroadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(detailBook));
    }
}
