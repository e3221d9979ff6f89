/*
 * Runs the search screen. onCreate binds the input and the two tabs and gives each its own
 * listener, and those listeners share this activity's public fields (keyword, both fragments,
 * genericSelected, firstSearch) as their state. setupFragments puts both result fragments into one
 * container and hides the one not selected, so a tab switch can hide one and show the other rather
 * than rebuild them.
 */
package id.weldelin.kbk708660a.main;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import id.weldelin.kbk708660a.R;

import app.account.SearchFragment;
import app.callbacks.SearchCategoryClickListener;
import app.callbacks.SearchEditorActionListener;
import app.callbacks.SearchWordClickListener;

import download.ApiClient;

/**
 * Search: the keyword typed goes to two result lists, the books by title, author or publisher
 * and the pages that hold it, one shown at a time by its tab.
 */
public class SearchPage extends AppCompatActivity {

    public Context context;
    public ApiClient apiClient;
    public View rootLayout, genericTab, wordTab;
    public TextView genericLabel, wordLabel;
    public EditText searchInput;
    /**
     * Starts empty, and firstSearch starts true, so no search has run when the screen opens.
     */
    public String keyword = "";
    /**
     * Because genericSelected starts true, the title, author and publisher list is shown first.
     */
    public boolean firstSearch = true, genericSelected = true;
    public SearchFragment genericFragment, wordFragment;
    public FragmentTransaction transaction;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        context = this;
        apiClient = ApiClient.getInstance(this);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        rootLayout = findViewById(R.id.rootLayout);
        searchInput = findViewById(R.id.searchInput);
        genericTab = findViewById(R.id.genericTab);
        wordTab = findViewById(R.id.wordTab);
        genericLabel = findViewById(R.id.genericLabel);
        wordLabel = findViewById(R.id.wordLabel);
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        genericTab.setOnClickListener(new SearchCategoryClickListener(this));
        wordTab.setOnClickListener(new SearchWordClickListener(this));
    }

    /**
     * Puts both result lists in place, the selected one shown.
     */
    public void setupFragments() {
        // Both fragments must already be set before this runs. Each call adds both of them to
        // searchContainer again, so call it once per pair.
        transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.searchContainer, genericFragment);
        transaction.add(R.id.searchContainer, wordFragment);
        // With genericSelected true the word list is hidden; otherwise the generic list is hidden.
        transaction.hide(genericSelected ? wordFragment : genericFragment);
        transaction.commit();
    }
}
