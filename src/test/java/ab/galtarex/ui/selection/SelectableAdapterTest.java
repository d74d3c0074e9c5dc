/*
 * Checks ImagesAdapter's selection over two files and how it shows in the activity title. While
 * anything is selected the title is the count of selected files. Once the selection is cleared,
 * the title goes back to the one set before, "Images".
 */
package ab.galtarex.ui.selection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.tools.screenshot.ui.adapters.ImagesAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SelectableAdapterTest {

    @Test
    public void selectSelectAllAndClearCountInTheTitle() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        activity.setTitle("Images");
        File a = new File("a.png");
        File b = new File("b.png");
        ImagesAdapter adapter = new ImagesAdapter(activity, new ArrayList<File>(Arrays.asList(a, b)));
        View empty = new View(activity);
        adapter.setEmptyView(empty);

        // toggle selects an unselected file, so one of the two is chosen and the title reads 1.
        adapter.toggle(a);
        assertTrue(adapter.isSelected(a));
        assertFalse(adapter.isAllSelected());
        assertEquals("1", activity.getTitle().toString());

        adapter.selectAll();
        assertTrue(adapter.isAllSelected());
        assertEquals("2", activity.getTitle().toString());
        // With files in the list, the empty view must be hidden.
        assertEquals(View.GONE, empty.getVisibility());

        // Toggling a selected file drops it, so the count goes from 2 to 1.
        adapter.toggle(b);
        assertEquals("1", activity.getTitle().toString());
        adapter.clearSelection();
        assertFalse(adapter.hasSelection());
        assertEquals("Images", activity.getTitle().toString());
    }
}
