/*
 * When its sort option is clicked, sorts the category list descending by the nama_kategori field,
 * refreshes the adapter so the list redraws, and closes the sort dialog.
 */
package app.callbacks;

import android.view.View;

import download.FieldComparator;
import id.weldelin.kbk708660a.main.Categories;

import java.util.Collections;

public final class CategorySortDescListener implements View.OnClickListener {
    public final Categories categories;

    public CategorySortDescListener(Categories categoryActivity) {
        this.categories = categoryActivity;
    }

    @Override
    public final void onClick(View view) {
        try {
            // On an empty list the sort and refresh are skipped, but the dialog is still
            // dismissed.
            if(categories.categoryItems.size() > 0) {
                Collections.sort(categories.categoryItems, new FieldComparator("nama_kategori", "desc"));
                categories.categoryAdapter.notifyDataSetChanged();
            }
            categories.sortDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
