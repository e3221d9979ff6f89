/*
 * Selects the department whose row was tapped, taking its index from the view's current adapter
 * position in the department strip.
 */
package app.callbacks;

import android.view.View;

import id.weldelin.kbk708660a.main.Categories;

/**
 * Selects the department whose row was tapped.
 */
public final class DepartmentSelectListener implements View.OnClickListener {
    public final Categories categories;

    public DepartmentSelectListener(Categories categoryActivity) {
        this.categories = categoryActivity;
    }

    @Override
    public final void onClick(View view) {
        categories.selectDepartment(categories.deptRecycler.getChildAdapterPosition(view));
    }
}
