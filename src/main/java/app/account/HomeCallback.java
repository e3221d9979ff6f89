package app.account;

import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import id.weldelin.kbk708660a.R;

import org.json.JSONArray;
import org.json.JSONObject;

import util.AppLogger;
import download.ApiCallback;
import download.ItemSpacingDecoration;
import app.adapters.HomeAdapter;

/**
 * Builds the home feed from the home response: each section becomes a JSON object tagged with a
 * "type" number that the adapter uses to pick its layout.
 */
public final class HomeCallback implements ApiCallback {
    public final HomeFragment fragment;

    public HomeCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(JSONObject data) {
        try {
            int code = data.getInt("code");

            try {
                HomeFragment fragment = this.fragment;

                if (code == 200) {
                    fragment.progressLayout.setVisibility(View.GONE);
                    // Enable refreshLayout
                    fragment.refreshLayout.setVisibility(View.VISIBLE);
                    // Initialize new holding array
                    fragment.homeItems = new JSONArray();


                    /***
                     *  BANNER
                     */
                    if (data.has("banner")) {
                        JSONObject banner = data.getJSONObject("banner");
                        // Check total
                        int totalBanner = banner.getInt("total");
                        // Sections whose total is zero or less are left out, so the feed never
                        // shows an empty block.
                        if (totalBanner > 0) {
                            // Create new Object of type 1 (Banner)
                            banner.put("type", 1);
                            fragment.homeItems.put(banner);
                        }
                    }

                    /***
                     *  EXTRA DATA
                     */
                    if (fragment.hasExtraData) {
                        // Extra data only goes in while hasExtraData is set; both refresh
                        // paths clear that flag before reloading.
                        JSONObject extra = new JSONObject();
                        // Check item
                        if (fragment.extraData.length() > 0) {
                            // Create new Object of type 6 (Extra data)
                            extra.put("type", 6);
                            extra.put("data", fragment.extraData);
                            fragment.homeItems.put(extra);
                        }
                    }

                    /***
                     *  OUR PARTNERS
                     */
                    if (data.has("mitra_anak")) {
                        JSONArray ourPartners = data.getJSONArray("mitra_anak");
                        // Check item
                        if (ourPartners.length() > 0) {
                            // Create new Object of type 7 (Our Partners)
                            JSONObject partners = new JSONObject();
                            partners.put("type", 7);
                            // Add new 'data' key
                            partners.put("data", ourPartners);

                            // Put partners
                            fragment.homeItems.put(partners);
                        }
                    }

                    /***
                     *  TOP USER
                     */
                    if (data.has("top_reader")) {
                        JSONObject topUser = data.getJSONObject("top_reader");
                        // Check total
                        int totalTopUser = topUser.getInt("total");
                        if (totalTopUser > 0) {
                            // Create new Object of type 3 (Top reader)
                            topUser.put("type", 3);
                            fragment.homeItems.put(topUser);
                        }
                    }

                    /***
                     *  CATEGORIES
                     */
                    if (data.has("menu")) {
                        JSONObject menu = data.getJSONObject("menu");
                        // The full menu is kept on the API client, so other screens can reach it
                        // without refetching.
                        fragment.api.menu = menu;

                        // Get kategori Departemen position 0
                        JSONArray kategori = menu.getJSONArray("data_departemen")
                                .getJSONObject(0)
                                .getJSONArray("data_kategori");

                        // Create new Object of type 5 (Hash of hash for categories)
                        JSONObject categories = new JSONObject();
                        categories.put("type", 5);

                        /**
                         * Copy 'data_kategori' into 'data'
                         */

                        JSONArray itemKategori = new JSONArray();

                        // Check kategori item
                        if (kategori.length() > 0) {

                            // Copy each category
                            for (int k = 0; k < kategori.length(); k++) {
                                // Copied into a new array so the extra entry below is appended to
                                // the copy, not the server array.
                                JSONObject kat = kategori.getJSONObject(k);
                                // Push into
                                itemKategori.put(kat);
                            }

                            // Add 'Semua Kategori' to the last index
                            JSONObject allCategories = new JSONObject();
                            allCategories.put("nama_kategori", fragment.getString(R.string.all_category));
                            allCategories.put("data", menu);
                            itemKategori.put(allCategories);
                            // Put data into categories's owner property
                            categories.put("data", itemKategori);

                            // Add to collection
                            fragment.homeItems.put(categories);
                        }
                    }

                    /***
                     *  RECOMMENDED BY EDITOR
                     */
                    if (data.has("recommended")) {
                        JSONObject recommended = data.getJSONObject("recommended");
                        // Check total
                        int totalRecommended = recommended.getInt("total");
                        if (totalRecommended > 0) {
                            // Create new Object of type 4 (Recommended by editor)
                            recommended.put("type", 4);
                            fragment.homeItems.put(recommended);
                        }
                    }

                    /***
                     *  MENU INTEGRASI
                     */

                    if (data.has("menu_integrasi")) {
                        // The wrapper is built before the length check but only added when the
                        // array has items.
                        JSONArray menus = data.getJSONArray("menu_integrasi");
                        // Create new Object of type 8 (Integration Menu)
                        JSONObject menuIntegrasi = new JSONObject();
                        // Check item
                        if (menus.length() > 0) {
                            menuIntegrasi.put("type", 8);
                            // Add new 'data' key
                            menuIntegrasi.put("data", menus);
                            fragment.homeItems.put(menuIntegrasi);
                        }
                    }

                    /***
                     *  HOMEPAGE
                     */
                    if (data.has("homepage")) {
                        JSONObject homepage = data.getJSONObject("homepage");
                        // Check total
                        int totalHomepage = homepage.getInt("total");
                        if (totalHomepage > 0) {
                            // Get Homepage item
                            JSONArray sections = homepage.getJSONArray("data");
                            // Loop through Homepage
                            for (int h = 0; h < sections.length(); h++) {
                                JSONObject colHomepage = sections.getJSONObject(h);
                                // Create new Object of type 2 (Homepage)
                                colHomepage.put("type", 2);
                                fragment.homeItems.put(colHomepage);
                            }
                        }
                    }


                    /***
                     * Sort Item by defined type
                     */
                    fragment.items.clear();
                    // Let's sort
                    if (data.has("sort")) {
                        // Type
                        JSONArray orders = data.getJSONArray("sort");
                        // Rebuilt in the order the "sort" array gives; e.g. sort [4, 1] puts
                        // recommended before banner.
                        JSONArray newSorted = new JSONArray();

                        // Items
                        if (orders.length() > 0) {
                            // Loop thru types
                            for (int s = 0; s < orders.length(); s++) {
                                // Get the object (type)
                                JSONObject order = orders.getJSONObject(s);
                                int orderType = order.getInt("type");

                                // Loop through `homeItems` and find the type
                                for (int i = 0; i < fragment.homeItems.length(); i++) {

                                    JSONObject item = fragment.homeItems.getJSONObject(i);
                                    int type = item.getInt("type");

                                    // Types missing from "sort" are left out of the result, and a
                                    // type listed twice appears twice.
                                    if (type == orderType) {
                                        newSorted.put(item);
                                    }
                                }
                            }
                            // New ordered Items
                            // Populate HomeItems
                            fragment.api.populateItems(fragment.items, newSorted);
                        } else {
                            // Fallback (not sorted)
                            fragment.api.populateItems(fragment.items, fragment.homeItems);
                        }

                    } else {
                        // Non sorted
                        fragment.api.populateItems(fragment.items, fragment.homeItems);
                    }

                    // Check adapter
                    RecyclerView.Adapter adapter = fragment.homeAdapter;
                    // The adapter and spacing decoration are set up only once; a second decoration
                    // would stack the margins.
                    if (adapter == null) {
                        // Prepare the adapter
                        fragment.homeAdapter = new HomeAdapter(
                                fragment.items, fragment.context);
                        // Pass adapter to the recyclerView
                        fragment.recyclerView.setAdapter(fragment.homeAdapter);
                        // Add margin to each items
                        fragment.recyclerView
                                .addItemDecoration(new ItemSpacingDecoration(22, 0));
                    } else {
                        adapter.notifyDataSetChanged();
                    }

                } else {
                    // Any non-200 code hides progress and shows the server's "msg" in the warning
                    // area.
                    fragment.progressLayout.setVisibility(View.GONE);
                    // Enable warningLayout
                    fragment.warningLayout.setVisibility(View.VISIBLE);
                    // Get error msg
                    String errorMsg = data.getString("msg");
                    fragment.warningText.setText(errorMsg);
                }
            } catch (Exception ex) {
                // A parse error halfway leaves progress visible and the list hidden.
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void onError(JSONObject errorResponse) {
        // Show error message
        HomeFragment fragment = this.fragment;
        // An error is shown as an authentication failure, then the session is ended.
        Snackbar.make(
                fragment.refreshLayout, fragment.getString(R.string.error_authentication),
                Snackbar.LENGTH_SHORT).show();

        // Force logout
        AppLogger.sendBroadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(fragment.context));
    }
}
