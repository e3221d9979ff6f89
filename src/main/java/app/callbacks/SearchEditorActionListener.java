/*
 * Runs a search when the keyboard's search action fires in the page's input. The keyword is saved
 * on the page, the keyboard is hidden and focus is cleared. The first non-empty keyword creates
 * both the GENERIC and WORD fragments and installs them, and later keywords reuse those same
 * fragments.
 */
package app.callbacks;

import android.app.Service;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import app.account.SearchFragment;
import id.weldelin.kbk708660a.main.SearchPage;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {

    public final SearchPage searchPage;

    public SearchEditorActionListener(SearchPage searchPage) {
        this.searchPage = searchPage;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchPage.keyword = searchPage.searchInput.getText().toString();

            InputMethodManager methodManager = (InputMethodManager)
                    searchPage.apiClient.context.getSystemService(Service.INPUT_METHOD_SERVICE);
            methodManager.hideSoftInputFromWindow(searchPage.searchInput.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            searchPage.searchInput.clearFocus();

            // An empty keyword still closes the keyboard and consumes the action, but starts no
            // search.
            if (searchPage.keyword.length() > 0) {
                // firstSearch flips on the first non-empty search. That is also when
                // genericFragment stops being null, which SearchCategoryClickListener checks.
                if (searchPage.firstSearch) {
                    searchPage.firstSearch = false;
                    searchPage.genericFragment = SearchFragment.newInstance("GENERIC", searchPage.keyword);
                    searchPage.wordFragment = SearchFragment.newInstance("WORD", searchPage.keyword);
                    searchPage.setupFragments();
                } else {
                    searchPage.genericFragment.search(searchPage.keyword);
                    searchPage.wordFragment.search(searchPage.keyword);
                }
            }

            return true;
        } else {
            // Other editor actions return false, so the default handling applies.
            return false;
        }
    }
}
