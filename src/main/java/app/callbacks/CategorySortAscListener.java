/*
 * Sorts the shared category list in place by nama_kategori in ascending order, then redraws the
 * list and closes the sort dialog.
 */
package app.callbacks;

import android.view.View;

import download.FieldComparator;
import id.weldelin.kbk708660a.main.Categories;

import java.util.Collections;

/**
 * Sorts categories by name, ascending, from the sort dialog.
 */
public final class CategorySortAscListener implements View.OnClickListener {
    public final Categories categories;

    public CategorySortAscListener(Categories categoryActivity) {
        this.categories = categoryActivity;
    }

    @Override
    public final void onClick(View view) {
        Collections.sort(categories.categoryItems, new FieldComparator("nama_kategori", "asc"));
        // The sort reorders the list in place, so the rows show the new order only after the
        // adapter is told.
        categories.categoryAdapter.notifyDataSetChanged();
        categories.sortDialog.dismiss();
    }
}
