/*
 * Chooses one screen for a list entry by testing its keys in a fixed order, then starts it with
 * the entry's ids and names as extras. An entry it cannot match does nothing. The order settles
 * entries with several keys: type 6 wins over every key, and a category entry that also has data
 * opens Categories instead of DetailCategory.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import id.weldelin.kbk708660a.main.Categories;
import id.weldelin.kbk708660a.main.DetailBook;
import id.weldelin.kbk708660a.main.DetailCategory;
import id.weldelin.kbk708660a.main.DetailUserDonation;
import id.weldelin.kbk708660a.main.PublisherContent;
import id.weldelin.kbk708660a.main.SectionDetail;
import id.weldelin.kbk708660a.main.SubMain;
import id.weldelin.kbk708660a.main.UserDonationList;
import id.weldelin.kbk708660a.main.WebActivity;

import org.json.JSONObject;

/**
 * Opens what an entry of a list names: the donations, all categories, a category, a book, a
 * homepage section, a publisher, a partner, a donor or a web page.
 */
public final class EntryClickListener implements View.OnClickListener {

    public final Context context;
    public final JSONObject entry;

    public EntryClickListener(Context context, JSONObject entry) {
        this.context = context;
        this.entry = entry;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // optInt gives 0 for a missing or non-numeric type, so entries without one skip this
        // branch. HomeAdapter hands the whole type 6 section here from its detail view.
        if (entry.optInt("type") == 6) {
            // the home feed's donations: all of them
            intent = new Intent(context, UserDonationList.class);
        } else if (entry.has("nama_kategori") && entry.has("data")) {
            // the last category entry carries the whole menu, which Categories reads from the client
            intent = new Intent(context, Categories.class);
        } else if (entry.has("nama_kategori")) {
            // The category's id is read from the entry's id key and sent under id_kategori.
            intent = new Intent(context, DetailCategory.class).putExtra("id_kategori", entry.optString("id"))
                    .putExtra("nama_kategori", entry.optString("nama_kategori"));
        } else if (entry.has("id_konten")) {
            // Tested before id_section, id_penerbit and the rest, so an entry with id_konten opens
            // the book even if it carries those keys too.
            intent = new Intent(context, DetailBook.class).putExtra("id_konten", entry.optString("id_konten"));
        } else if (entry.has("id_section")) {
            intent = new Intent(context, SectionDetail.class).putExtra("id", entry.optString("id_section"))
                    .putExtra("title", entry.optString("judul"));
        } else if (entry.has("id_penerbit")) {
            intent = new Intent(context, PublisherContent.class).putExtra("id_penerbit", entry.optString("id_penerbit"))
                    .putExtra("nama", entry.optString("nama"));
        } else if (entry.has("id_mitra")) {
            intent = new Intent(context, SubMain.class).putExtra("id_mitra", entry.optString("id_mitra"))
                    .putExtra("nama", entry.optString("nama"));
        } else if (entry.has("id_donatur")) {
            intent = new Intent(context, DetailUserDonation.class).putExtra("id_donatur", entry.optString("id_donatur"));
        } else if (entry.has("url")) {
            intent = new Intent(context, WebActivity.class).putExtra("url", entry.optString("url"));
        } else {
            // No recognised key: no screen starts and the tap has no effect.
            return;
        }
        context.startActivity(intent);
    }
}
