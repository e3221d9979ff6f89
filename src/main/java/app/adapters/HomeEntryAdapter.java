/*
 * Binds one home block's JSONArray of entries into home_entry cards, inside the horizontal list
 * HomeAdapter sets up. Each field is read with first from a fallback list of keys, so entries of
 * differing shape share one layout. The static first is also used by BookListAdapter.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.RequestCreator;

import download.ApiClient;
import id.weldelin.kbk708660a.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The entries of one home section: a picture, a name and a line under it, whichever of their
 * keys the section's entries have; a tap opens what the entry names.
 */
public final class HomeEntryAdapter extends RecyclerView.Adapter {

    public final JSONArray entries;
    public final Context context;

    public HomeEntryAdapter(JSONArray entries, Context context) {
        this.entries = entries;
        this.context = context;
    }

    /**
     * The first of the keys that the entry has.
     */
    static String first(JSONObject entry, String... keys) {
        // Keys are tried in the caller's order, so earlier ones win: an entry with both judul and
        // nama shows judul.
        for (String key : keys) {
            // has is true even for a key mapped to JSON null, so such a key still ends the search.
            if (entry.has(key)) {
                return entry.optString(key);
            }
        }
        // With none of the keys present the result is an empty string: the name shows blank, and
        // the picture counts as absent.
        return "";
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowViewHolder(LayoutInflater.from(context).inflate(R.layout.home_entry, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        JSONObject entry = entries.optJSONObject(position);
        RowViewHolder holder = (RowViewHolder) viewHolder;
        holder.name.setText(first(entry, "judul", "nama_kategori", "nama", "title"));
        holder.detail.setText(first(entry, "penulis", "jumlah_baca"));
        String picture = first(entry, "cover_file", "gambar", "logo", "icon", "url_foto");
        // An empty picture string becomes null, so Picasso shows the placeholder rather than
        // rejecting an empty path.
        RequestCreator image = ApiClient.getInstance(context).getPicasso().load(picture.isEmpty() ? null : picture);
        image.placeholder(R.drawable.ic_image_placeholder);
        image.error(R.drawable.ic_image_placeholder);
        image.into(holder.image, null);
        holder.itemView.setOnClickListener(new EntryClickListener(context, entry));
    }

    @Override
    public int getItemCount() {
        return entries.length();
    }
}
