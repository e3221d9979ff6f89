/*
 * Opens the category sort dialog on click, but only when the category list already holds items; an
 * empty list shows no dialog.
 */
package app.callbacks;

import android.view.View;

import id.weldelin.kbk708660a.main.Categories;

public final class CategoryFilterListener implements View.OnClickListener {
    public final Categories categories;

    public CategoryFilterListener(Categories categoryActivity) {
        this.categories = categoryActivity;
    }

    @Override
    public final void onClick(View view) {
        if (categories.categoryItems.size() > 0) {
            categories.sortDialog.show();
        }
    }
}
