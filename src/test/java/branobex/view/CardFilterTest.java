/*
 * Tests the CardFilter view in two ways. One test checks that a selected set survives saving and
 * restoring view state through a real Parcel. The other checks that game mode 0 offers only
 * standard sets, selects all of them by default, and narrows to one set when its button is
 * clicked. Set buttons are looked up by their tag, which is the set name.
 */
package branobex.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.google.common.collect.ImmutableMultimap;

import branobex.AppTestCase;
import branobex.utils.CardManager;

import java.util.HashSet;

import org.junit.Test;

public class CardFilterTest extends AppTestCase {

    /**
     * The set buttons sit in the first child of the filter's third child.
     */
    private static ViewGroup buttons(CardFilter filter) {
        return (ViewGroup) ((ViewGroup) filter.getChildAt(2)).getChildAt(0);
    }

    @Test
    public void aSelectionSurvivesTheSavedState() {
        CardFilter filter = new CardFilter(app);
        // saveHierarchyState keys saved state by view id, so both filters get id 1 and the restore
        // can find the entry.
        filter.setId(1);
        filter.getChildAt(0).performClick();
        buttons(filter).findViewWithTag("OG").performClick();

        SparseArray<Parcelable> state = new SparseArray<>();
        filter.saveHierarchyState(state);
        Parcel parcel = Parcel.obtain();
        parcel.writeSparseArray((SparseArray) state);
        // The data position is rewound to 0 so that reading starts where writing began. This makes
        // the state really pass through parcelling.
        parcel.setDataPosition(0);
        CardFilter restored = new CardFilter(app);
        restored.setId(1);
        // CardFilter's class loader is passed so that its saved state class can be rebuilt.
        restored.restoreHierarchyState(parcel.readSparseArray(CardFilter.class.getClassLoader()));

        // The active filter maps the key "set" to the selected tags, and only OG should remain.
        assertEquals(ImmutableMultimap.of("set", "OG"), ImmutableMultimap.copyOf(restored.getActiveFilter()));
        assertNotNull(buttons(restored).findViewWithTag("OG"));
    }

    @Test
    public void standardModeOffersAndImpliesOnlyStandardSets() {
        CardFilter filter = new CardFilter(app);
        filter.getChildAt(0).performClick();
        filter.setGameMode(0);

        assertNull(buttons(filter).findViewWithTag("OG"));
        // In this mode six set buttons are shown, and OG is not among them.
        assertEquals(6, buttons(filter).getChildCount());
        // With no set clicked, the filter's sets equal every standard set.
        assertEquals(CardManager.getInstance(app).getStandardSets(), new HashSet<>(filter.getActiveFilter().get("set")));

        buttons(filter).findViewWithTag("STORMWIND").performClick();
        // Clicking one button replaces that implied selection with just STORMWIND.
        assertEquals(ImmutableMultimap.of("set", "STORMWIND"), ImmutableMultimap.copyOf(filter.getActiveFilter()));
    }
}
