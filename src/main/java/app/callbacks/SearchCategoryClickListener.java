/*
 * Switches the search page to the generic results tab. The generic fragment exists only after a
 * first search, so before that a click just shows error_keyword_empty. After it, the tab styles
 * swap and a fragment transaction shows the generic fragment and hides the word fragment.
 */
package app.callbacks;

import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.snackbar.Snackbar;

import id.weldelin.kbk708660a.R;
import id.weldelin.kbk708660a.main.SearchPage;

public final class SearchCategoryClickListener implements View.OnClickListener {

    public final SearchPage searchPage;

    public SearchCategoryClickListener(SearchPage searchPage) {
        this.searchPage = searchPage;
    }

    @Override
    public final void onClick(View view) {
        if (searchPage.genericFragment != null) {
            // genericSelected keeps a second tap on the already selected tab from restyling the
            // tabs or committing another transaction.
            if (!searchPage.genericSelected) {
                searchPage.genericSelected = true;

                searchPage.genericTab.setBackground(ContextCompat.getDrawable(searchPage.context, R.drawable.search_generic_selected));
                searchPage.genericLabel.setTextColor(ContextCompat.getColor(searchPage.context, R.color.white));
                searchPage.wordTab.setBackground(ContextCompat.getDrawable(searchPage.context, R.drawable.search_word_default));
                searchPage.wordLabel.setTextColor(ContextCompat.getColor(searchPage.context, R.color.primary_dark_color));

                FragmentManager fragmentManager = searchPage.getSupportFragmentManager();
                // The transaction is stored on the page, replacing any earlier one, and is
                // committed at once.
                searchPage.transaction = fragmentManager.beginTransaction();
                searchPage.transaction.show(searchPage.genericFragment);
                searchPage.transaction.hide(searchPage.wordFragment);
                searchPage.transaction.commit();
            }

        } else {
            Snackbar.make(searchPage.rootLayout, searchPage.getString(R.string.error_keyword_empty), Snackbar.LENGTH_SHORT).show();
        }
    }
}
