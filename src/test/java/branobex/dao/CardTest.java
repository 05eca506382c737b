/*
 * Exercises a card's owned counts, which are kept per region: the region stored in preferences
 * picks which regular and golden counts the getters and increasers touch, increases wrap to zero
 * past the rarity's maximum, the owned total is capped at that maximum, and a JSON backup round
 * trip restores every region's counts.
 */
package branobex.dao;

import static org.junit.Assert.assertEquals;

import branobex.AppTestCase;
import branobex.utils.Preferences;
import branobex.utils.Region;

import org.junit.Test;

public class CardTest extends AppTestCase {

    /**
     * Only the rarity varies between test cards; it sets the maximum that the wrap and cap checks
     * depend on.
     */
    private static Card card(String rarity) {
        return new Card("BBX_TEST", 1, "Test", "Minion", rarity, 1, 1, 1, null, null, null, null,
                true, null, null, null, null, "CORE", null, 0, 0,
                null, null, null, null, null, null, null);
    }

    private void setRegion(int region) {
        Preferences.getInstance(app).set(Preferences.REGION, region);
    }

    @Test
    public void countsBelongToTheCurrentRegionAndWrapAfterTheMaximum() {
        Card card = card("Rare");
        setRegion(Region.EUROPE);
        card.setRegularCount(2);
        card.increaseGoldenCount();

        setRegion(Region.ASIA);
        assertEquals(0, card.getRegularCount());
        assertEquals(0, card.getGoldenCount());
        card.increaseRegularCount();
        card.increaseRegularCount();
        assertEquals(2, card.getRegularCount());
        // A rare card holds at most 2, so the third increase wraps 2 to 0 rather than reaching 3.
        card.increaseRegularCount();
        assertEquals(0, card.getRegularCount());

        setRegion(Region.EUROPE);
        assertEquals(2, card.getRegularCount());
        assertEquals(1, card.getGoldenCount());
        // The region-named getters read stored counts regardless of the current region, and the
        // wrapped Asia count is stored as 0.
        assertEquals(Integer.valueOf(2), card.getEuropeRegularCount());
        assertEquals(Integer.valueOf(0), card.getAsiaRegularCount());
    }

    @Test
    public void ownedCardsNeverExceedTheMaximum() {
        Card legendary = card("Legendary");
        legendary.increaseRegularCount();
        legendary.increaseGoldenCount();
        // One regular plus one golden would make 2, but a legendary's maximum of 1 caps the owned
        // total.
        assertEquals(1, legendary.getMaxNumberOfCards());
        assertEquals(1, legendary.getNumberOfOwnedCards());

        Card common = card("Common");
        common.setRegularCount(2);
        common.increaseGoldenCount();
        assertEquals(2, common.getNumberOfOwnedCards());
    }

    @Test
    public void backupEntryRestoresEveryRegionsCounts() throws Exception {
        Card card = card("Epic");
        card.setEuropeRegularCount(1);
        card.setEuropeGoldenCount(2);
        card.setAmericasRegularCount(2);
        card.setAmericasGoldenCount(0);
        card.setAsiaRegularCount(0);
        card.setAsiaGoldenCount(1);

        Card restored = card("Epic");
        // Seeding a nonzero Asia count proves that the 0 in the backup overwrites it instead of
        // being skipped.
        restored.setAsiaRegularCount(2);
        restored.fromJSON(card.toJSON());

        assertEquals("BBX_TEST", card.toJSON().getString("id"));
        assertEquals(Integer.valueOf(1), restored.getEuropeRegularCount());
        assertEquals(Integer.valueOf(2), restored.getEuropeGoldenCount());
        assertEquals(Integer.valueOf(2), restored.getAmericasRegularCount());
        assertEquals(Integer.valueOf(0), restored.getAmericasGoldenCount());
        assertEquals(Integer.valueOf(0), restored.getAsiaRegularCount());
        assertEquals(Integer.valueOf(1), restored.getAsiaGoldenCount());
    }
}
