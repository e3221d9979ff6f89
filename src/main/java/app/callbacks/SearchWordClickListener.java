/*
 * Moves the search page from the generic tab to the word tab. It swaps the two tabs' backgrounds
 * and label colours, then in one fragment transaction shows the word fragment and hides the
 * generic one. genericSelected records which tab is on and is cleared here.
 */
package app.callbacks;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;

import id.weldelin.kbk708660a.R;
import id.weldelin.kbk708660a.main.SearchPage;

/**
 * Switches the search results to the word tab (the pages that hold the keyword), hiding the
 * generic tab.
 */
public final class SearchWordClickListener implements View.OnClickListener {

    public final SearchPage searchPage;

    public SearchWordClickListener(SearchPage searchPage) {
        this.searchPage = searchPage;
    }

    @Override
    public void onClick(View view) {
        // Without a wordFragment there is nothing to show, so only a snackbar appears and no state
        // changes.
        if (searchPage.wordFragment == null) {
            Snackbar.make(searchPage.rootLayout, searchPage.getString(R.string.error_keyword_empty), Snackbar.LENGTH_SHORT).show();
        } else if (searchPage.genericSelected) {
            searchPage.genericSelected = false;
            searchPage.wordTab.setBackground(ContextCompat.getDrawable(searchPage.context, R.drawable.search_word_selected));
            searchPage.wordLabel.setTextColor(ContextCompat.getColor(searchPage.context, R.color.white));
            searchPage.genericTab.setBackground(ContextCompat.getDrawable(searchPage.context, R.drawable.search_generic_default));
            searchPage.genericLabel.setTextColor(ContextCompat.getColor(searchPage.context, R.color.primary_dark_color));
            searchPage.transaction = searchPage.getSupportFragmentManager().beginTransaction();
            searchPage.transaction.show(searchPage.wordFragment);
            searchPage.transaction.hide(searchPage.genericFragment);
            searchPage.transaction.commit();
        }
    }
}
