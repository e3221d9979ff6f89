package id.weldelin.kbk708660a.main;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import id.weldelin.kbk708660a.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.callbacks.CategoryAdapter;
import app.callbacks.CategoryFilterListener;
import app.callbacks.CategoryScrollListener;
import app.callbacks.CategorySortAscListener;
import app.callbacks.CategorySortDescListener;
import app.callbacks.CloseMenuListener;
import app.callbacks.DepartmentAdapter;
import app.callbacks.DepartmentSelectListener;

import download.ApiClient;
import download.EdgeSpacingDecoration;
import download.ItemSpacingDecoration;

/**
 * Lists the departments from the API client's cached response as a horizontal strip and shows the
 * categories of the selected one below it. The sort sheet offers only the title sorts.
 */
public class Categories extends AppCompatActivity {

    // declare apiHelper variable
    public ApiClient apiHelper;
    public final Categories activity = this;
    public RecyclerView deptRecycler, categoryRecycler;
    public LinearLayoutManager deptLayoutManager, categoryLayoutManager;
    public DepartmentAdapter deptAdapter;
    public final ArrayList deptItems = new ArrayList<>();
    public final ArrayList categoryItems = new ArrayList<>();
    public CategoryAdapter categoryAdapter;
    public View warningLayout;
    public TextView warningText;
    public JSONArray departments;
    public FloatingActionButton filterButton;
    public BottomSheetDialog sortDialog;
    public final CategoryFilterListener filterClickListener = new CategoryFilterListener(this);
    public int categoryCount;
    /**
     * Index 0 needs at least one department in "data_departemen". With none, selectDepartment
     * throws and only the empty department strip is shown.
     */
    private static final int defaultSelection = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categories);
        // get the apiHelper instance
        apiHelper = ApiClient.getInstance(activity);
        // declare progress layout
        View progressLayout = findViewById(R.id.progressLayout);
        TextView progressText = progressLayout.findViewById(R.id.progressText);

        // declare warning layout
        warningLayout = findViewById(R.id.warningLayout);
        warningText  = warningLayout.findViewById(R.id.warningText);
        Button warningButton = warningLayout.findViewById(R.id.btnWarning);

        // declare main toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // get title
        TextView title = findViewById(R.id.title);

        // get recycler view object of catalogues
        deptRecycler = findViewById(R.id.recyclerDept);
        categoryRecycler = findViewById(R.id.recyclerCategories);
        // declare linear layout manager
        deptLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        categoryLayoutManager = new LinearLayoutManager(activity);
        // set linear layout manager
        deptRecycler.setLayoutManager(deptLayoutManager);
        categoryRecycler.setLayoutManager(categoryLayoutManager);
        // declare floating action button
        filterButton = findViewById(R.id.fabFilter);

        // create departments adapter interface
        DepartmentSelectListener deptClickListener = new DepartmentSelectListener(this);

        // create instance of departmentAdapter
        deptAdapter = new DepartmentAdapter(deptItems, activity, deptClickListener);
        categoryAdapter = new CategoryAdapter(categoryItems, activity);

        // set adapter to the recycler view
        deptRecycler.setAdapter(deptAdapter);
        // The department strip gets edge spacing of 24, and the category list gets item spacing of
        // 16 and 0.
        deptRecycler.addItemDecoration(new EdgeSpacingDecoration(24));
        categoryRecycler.setAdapter(categoryAdapter);
        categoryRecycler.addItemDecoration(new ItemSpacingDecoration(16, 0));

        // activate bottom sheet dialog and its interface objects
        sortDialog = new BottomSheetDialog(activity);
        sortDialog.setContentView(R.layout.donation_catalogue_menu);
        LinearLayout sortTitleAsc = sortDialog.findViewById(R.id.sortTitleAZ);
        LinearLayout sortTitleDesc  = sortDialog.findViewById(R.id.sortTitleZA);
        LinearLayout sortPriceAsc = sortDialog.findViewById(R.id.sortPriceLowHigh);
        LinearLayout sortPriceDesc = sortDialog.findViewById(R.id.sortPriceHighLow);
        ImageButton closeMenu = sortDialog.findViewById(R.id.btnCloseMenu);

        closeMenu.setOnClickListener(new CloseMenuListener(this));

        // disable bottom sort data option which is not used in category class
        sortPriceDesc.setVisibility(View.GONE);
        sortPriceAsc.setVisibility(View.GONE);

        // activate filter button event
        filterButton.setOnClickListener(filterClickListener);

        sortTitleAsc.setOnClickListener(new CategorySortAscListener(this));
        sortTitleDesc.setOnClickListener(new CategorySortDescListener(this));
        // by default the first department will be selected
        selectDepartment(defaultSelection);
    }

    public final void selectDepartment(int selection) {
        int i;
        JSONArray deptArray;
        JSONArray categoryArray;
        JSONObject departmentObject;
        try {
            // get the JSON data of the department from the response
            departments = apiHelper.menu.getJSONArray("data_departemen");
            // build a new JSON Array with the selected department marked
            deptArray = new JSONArray();

            //loop the JSON array data
            for (i = 0; i < departments.length(); i++) {
                departmentObject = departments.getJSONObject(i);
                // getJSONObject hands back the object held inside departments, so these edits
                // change the cached response itself. Clearing the old flag keeps exactly one
                // department marked "selected" across calls.
                if (departmentObject.has("selected") && i != selection) {
                    departmentObject.remove("selected");
                }
                if (i == selection) {
                    departmentObject.put("selected", true);
                }
                // deptArray holds the same objects as departments, so fillItems sees the flag set
                // just above.
                deptArray.put(departmentObject);
            }
            // fill the department list items as much as the JSON Array data

            deptItems.clear();
            // fill the deptItems array
            ApiClient.appendJsonArray(deptItems, deptArray);
            // call notify data set changed to recycler
            deptAdapter.notifyDataSetChanged();

            // fill the category items as much as the JSON array data from the selected category
            categoryItems.clear();
            // A selection outside 0..length-1 throws here and is caught below. By then the
            // department strip already shows the new state, categoryItems is empty and the
            // category adapter has not been notified.
            categoryArray = departments.getJSONObject(selection).getJSONArray("data_kategori");

            // categoryCount is stored on the activity and also handed to the scroll listener. It
            // is the size of the selected department's list, e.g. 12 categories give 12.
            categoryCount = categoryArray.length();
            if (categoryCount > 0) {
                warningLayout.setVisibility(View.GONE);
                // The listener is built with this department's count and the category layout
                // manager, so it sees the list that was just filled; it replaces the one before.
                categoryRecycler.clearOnScrollListeners();
                categoryRecycler.addOnScrollListener(new CategoryScrollListener(this, categoryCount, categoryLayoutManager));
                // fill the categoryItems array
                ApiClient.appendJsonArray(categoryItems, categoryArray);
                // call notify data set changed to recycler
                categoryAdapter.notifyDataSetChanged();
            } else {
                // An empty category list replaces the list with the warning text.
                warningText.setText(R.string.no_category_data);
                warningLayout.setVisibility(View.VISIBLE);
                // The retry button is hidden because the empty list came from cached data, and
                // there is no request to repeat.
                warningLayout.findViewById(R.id.btnWarning).setVisibility(View.GONE);
                // Notifying after the clear above makes the recycler drop the previous
                // department's rows.
                categoryAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
