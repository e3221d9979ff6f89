/*
 * Checks the Categories screen without a server: open() places the menu JSON straight on the
 * ApiClient singleton and then builds the activity. The department list chooses which categories
 * the second list shows. The sort sheet reorders the categories and closes after a choice. A
 * department without categories shows a notice, and then the sheet does not open.
 */
package id.weldelin.kbk708660a.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import download.ApiClient;
import id.weldelin.kbk708660a.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {

    static Categories open(String menu) throws Exception {
        // Set before setup() so that the activity finds this menu when it is created.
        ApiClient.getInstance(RuntimeEnvironment.getApplication()).menu = new JSONObject(menu);
        return Robolectric.buildActivity(Categories.class).setup().get();
    }

    /** The texts the list shows, top to bottom. */
    static List<String> shown(RecyclerView list) {
        // Idles so pending adapter updates are laid out. The children are then read in layout
        // order, which is top to bottom on screen.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        return texts;
    }

    static void tap(Categories categories, int id) {
        // The sort options live in sortDialog; the idle lets the resulting list update and the
        // dialog's closing take effect before the caller asserts.
        categories.sortDialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void departmentsChooseTheCategoriesShownAndTheSheetSortsThem() throws Exception {
        // Mixed case checks that sorting ignores case. Z to A must give Matematika, fisika,
        // Biologi and A to Z Biologi, fisika, Matematika; a case-sensitive order would move fisika
        // to an end instead.
        Categories categories = open("{\"data_departemen\":["
                + "{\"nama_departemen\":\"Umum\",\"data_kategori\":[{\"nama_kategori\":\"Sejarah\"},{\"nama_kategori\":\"agama\"},{\"nama_kategori\":\"Bahasa\"}]},"
                + "{\"nama_departemen\":\"Sains\",\"data_kategori\":[{\"nama_kategori\":\"Matematika\"},{\"nama_kategori\":\"Biologi\"},{\"nama_kategori\":\"fisika\"}]}]}");

        assertEquals(Arrays.asList("Umum", "Sains"), shown(categories.deptRecycler));
        assertEquals(Arrays.asList("Sejarah", "agama", "Bahasa"), shown(categories.categoryRecycler));

        // Tapping the second department shows its categories and marks it with primary_dark_color,
        // while the first goes back to lightGray.
        categories.deptRecycler.getChildAt(1).performClick();
        assertEquals(Arrays.asList("Matematika", "Biologi", "fisika"), shown(categories.categoryRecycler));
        assertEquals(categories.getColor(R.color.primary_dark_color),
                ((ColorDrawable) categories.deptRecycler.getChildAt(1).getBackground()).getColor());
        assertEquals(categories.getColor(R.color.lightGray),
                ((ColorDrawable) categories.deptRecycler.getChildAt(0).getBackground()).getColor());

        categories.filterButton.performClick();
        assertTrue(categories.sortDialog.isShowing());
        tap(categories, R.id.sortTitleZA);
        assertEquals(Arrays.asList("Matematika", "fisika", "Biologi"), shown(categories.categoryRecycler));
        // Choosing an order closes the sheet by itself.
        assertFalse(categories.sortDialog.isShowing());

        categories.filterButton.performClick();
        tap(categories, R.id.sortTitleAZ);
        assertEquals(Arrays.asList("Biologi", "fisika", "Matematika"), shown(categories.categoryRecycler));
    }

    @Test
    public void departmentWithoutCategoriesShowsTheNotice() throws Exception {
        // One department whose category array is empty.
        Categories categories = open("{\"data_departemen\":[{\"nama_departemen\":\"Anak\",\"data_kategori\":[]}]}");

        assertEquals(View.VISIBLE, categories.warningLayout.getVisibility());
        assertEquals(categories.getString(R.string.no_category_data), categories.warningText.getText().toString());
        // The notice comes without its retry button.
        assertEquals(View.GONE, categories.warningLayout.findViewById(R.id.btnWarning).getVisibility());
        assertTrue(shown(categories.categoryRecycler).isEmpty());

        // nothing to sort: the sheet stays closed
        categories.filterButton.performClick();
        assertFalse(categories.sortDialog.isShowing());
    }
}
