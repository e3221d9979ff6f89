package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import id.weldelin.kbk708660a.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The home feed: one block per section HomeCallback built, by its type (1 banner, 2 homepage
 * section, 3 top readers, 4 recommended, 5 categories, 6 donations, 7 partners, 8 integration
 * menu), each a title over a row of its entries.
 */
public final class HomeAdapter extends RecyclerView.Adapter {

    /**
     * Indexed by section type, so a type must lie in 0 to 8. A 0 means no fixed title: the banner
     * has none, and a homepage section uses its judul.
     */
    public static final int[] TITLES = {0, 0, 0, R.string.top_readers, R.string.recommended, R.string.categories,
            R.string.home_donations, R.string.our_partners, R.string.integration_menu};

    public final ArrayList<Object> items;
    public final Context context;

    public HomeAdapter(ArrayList<Object> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the section type, so holders are recycled only among sections of the
        // same type.
        return ((JSONObject) items.get(position)).optInt("type");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.home_section, parent, false);
        RowViewHolder holder = new RowViewHolder(view);
        RecyclerView entries = view.findViewById(R.id.recyclerView);
        // The inner layout manager is set once per holder; bind only replaces the inner adapter.
        entries.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        JSONObject section = (JSONObject) items.get(position);
        int type = section.optInt("type");
        RowViewHolder holder = (RowViewHolder) viewHolder;
        // a homepage section is titled by the server, the banner by nothing
        String title = type == 2 ? section.optString("judul") : TITLES[type] == 0 ? "" : context.getString(TITLES[type]);
        holder.name.setText(title);
        // An empty title is GONE, so the banner leaves no gap above its row.
        holder.name.setVisibility(title.isEmpty() ? View.GONE : View.VISIBLE);
        // a homepage section opens whole in SectionDetail, the donations in UserDonationList
        boolean whole = type == 2 || type == 6;
        holder.detail.setVisibility(whole ? View.VISIBLE : View.GONE);
        // The whole section goes to EntryClickListener, which opens type 6 by its type.
        holder.detail.setOnClickListener(whole ? new EntryClickListener(context, section) : null);
        // A section without data gets an empty array, so it shows its title over no entries.
        JSONArray entries = section.optJSONArray("data");
        RecyclerView list = holder.itemView.findViewById(R.id.recyclerView);
        // A new inner adapter on every bind, holding only this section's entries.
        list.setAdapter(new HomeEntryAdapter(entries == null ? new JSONArray() : entries, context));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
