/*
 * Shows the card gallery over a loaded card set and checks its grid, filter and sort, with the
 * sort choice kept apart from the collection's.
 */
package branobex.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;

import at.renrovia.branobex.R;

import branobex.AppTestCase;
import branobex.utils.Preferences;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class GalleryFragmentTest extends AppTestCase {

    @Test
    public void showsTheArtOfEveryCardInColumnsWithFilterAndSort() throws Exception {
        loadCards();
        GalleryFragment screen = show(R.id.gallery);

        assertEquals(32, screen.grid.getAdapter().getItemCount());
        int columns = ((GridLayoutManager) screen.grid.getLayoutManager()).getSpanCount();
        // The column count is the grid's measured width divided by the minimum column width,
        // rounded down.
        assertEquals(screen.grid.getMeasuredWidth() / screen.minColumnWidth, columns);
        assertTrue(columns > 1);
        // Card art loads asynchronously, so the test waits until the first image has a drawable.
        idleUntil(() -> ((ImageView) screen.grid.getChildAt(0)).getDrawable() != null);
        assertFalse(screen.toolbar.getMenu().findItem(R.id.action_region).isVisible());

        // class, set, cost, then type
        for (int i = 0; i < 3; i++) {
            screen.filter.getChildAt(0).performClick();
        }
        ViewGroup buttons = (ViewGroup) ((ViewGroup) screen.filter.getChildAt(2)).getChildAt(0);
        buttons.findViewWithTag("Weapon").performClick();
        // Three clicks step the first filter child from class to type, and the Weapon button
        // leaves 2 cards.
        assertEquals(2, screen.grid.getAdapter().getItemCount());

        shadowOf(screen.getActivity()).clickMenuItem(R.id.action_sort);
        assertEquals(1, Preferences.getInstance(app).getInt("sortGalleryCardsBy"));
        // The gallery's sort preference changes while the collection's stays at 0.
        assertEquals(0, Preferences.getInstance(app).getInt("sortCollectionCardsBy"));
        assertEquals("Sorted by cost", ShadowToast.getTextOfLatestToast());
    }
}
