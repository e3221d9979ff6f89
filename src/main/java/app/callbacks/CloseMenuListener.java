/*
 * Dismisses the Categories screen's sort dialog and leaves the category order unchanged.
 */
package app.callbacks;

import android.view.View;

import id.weldelin.kbk708660a.main.Categories;

/**
 * Closes the sort sheet without sorting.
 */
public final class CloseMenuListener implements View.OnClickListener {
    public final Categories categories;

    public CloseMenuListener(Categories categoryActivity) {
        this.categories = categoryActivity;
    }

    @Override
    public final void onClick(View view) {
        categories.sortDialog.dismiss();
    }
}
