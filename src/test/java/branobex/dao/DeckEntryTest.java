/*
 * Checks that a deck entry with a null rating survives a JSON backup round trip without gaining a
 * rating.
 */
package branobex.dao;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeckEntryTest {

    @Test
    public void anEntryWithoutRatingIsRestoredWithoutOneAndBacksUpAgain() throws Exception {
        DeckEntry unrated = new DeckEntry(7L, "Spells", "Mage", 1, new java.util.Date(), "", null);

        DeckEntry restored = DeckEntry.createFromJSON(unrated.toJSON());

        assertNull(restored.getRating());
        // The backup omits the rating key entirely rather than writing an empty value.
        assertFalse(restored.toJSON().has(DeckEntry.FIELD_RATING));
    }
}
