/*
 * Tests the card adapter's filter on the loaded collectible cards, sorted with mode 0 before each
 * test. Every check calls filter with a category multimap and a search string, then reads the item
 * count. Because later calls reuse the adapter's previous result, the order of checks within a
 * test also exercises when a filter has to start again from every card.
 */
package branobex.adapter;

import static org.junit.Assert.assertEquals;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import branobex.AppTestCase;
import branobex.utils.CardManager;

import org.junit.Before;
import org.junit.Test;

public class BasicCardAdapterTest extends AppTestCase {
    private CardManager cardManager;
    private CollectionAdapter adapter;

    @Before
    public void setCards() throws Exception {
        cardManager = loadCards();
        adapter = new CollectionAdapter(app, null);
        adapter.setCards(cardManager.getCollectibleCards());
        adapter.sort(0);
    }

    private int count(String search) {
        // An empty multimap means no category is set.
        return count(ImmutableMultimap.of(), search);
    }

    private int count(Multimap<String, String> categories, String search) {
        adapter.filter(categories, search);
        return adapter.getItemCount();
    }

    @Test
    public void searchTagsFollowTheirRules() {
        assertEquals("closed range", 18, count("cost:2-3"));
        assertEquals("at most", 6, count("cost:1-"));
        assertEquals("alias and dot", 1, count("MANA.8"));
        // The reversed range is dropped and only "keeper" filters, leaving one card.
        assertEquals("a reversed range is dropped", 1, count("cost:5-2 keeper"));
        assertEquals("short type", 2, count("type:w"));
        // Rarity words combine as "or": epic or legendary gives 8.
        assertEquals("rarities add up", 8, count("epic legendary"));
        // Plain words and tags combine as "and", so a word matched by no card gives 0.
        assertEquals("no card has this word", 0, count("dragon type:s"));

        // Copies are changed on the manager's card objects, which the adapter holds.
        cardManager.getCard("BBX_GANGS_01").setRegularCount(1);
        cardManager.getCard("BBX_OG_01").increaseGoldenCount();
        assertEquals("owned", 2, count("owned:1"));
        assertEquals("golden", 1, count("golden:1+"));
    }

    @Test
    public void categoriesCombineAndAWiderFilterStartsFromAllCards() {
        assertEquals(3, count(ImmutableMultimap.of("class", "Mage"), ""));
        // Two values of the same category widen the result: 3 Mage plus 2 Priest gives 5.
        assertEquals(5, count(ImmutableMultimap.of("class", "Mage", "class", "Priest"), ""));
        assertEquals(1, count(ImmutableMultimap.of("class", "Mage", "class", "Priest"), "scribe"));
        // The narrower filter after the wider one still gives 3.
        assertEquals(3, count(ImmutableMultimap.of("class", "Mage"), ""));
        // Different categories narrow each other: Mage and Spell gives 1.
        assertEquals(1, count(ImmutableMultimap.of("class", "Mage", "type", "Spell"), ""));
        // the top cost button holds every card from 7 on
        assertEquals(1, count(ImmutableMultimap.of("cost", "7"), ""));
        assertEquals(29, count(""));
        // a card without a cost is left out of a cost filter
        cardManager.getCard("BBX_CORE_01").setCost(null);
        // With BBX_CORE_01's cost null, cost 1 gives 5.
        assertEquals(5, count(ImmutableMultimap.of("cost", "1"), ""));
    }

    @Test
    public void aFilterStartsFromAllCardsWhenTheLastResultMayLackItsMatches() {
        cardManager.getCard("BBX_ICE_01").setText("Freeze a minion.");
        // "free" is the rarity, and typing on makes it a word of the card text
        assertEquals(2, count("free"));
        // "freeze" is searched over every card, since the "free" result held rarity matches.
        assertEquals(1, count("freeze"));

        // new cards are filtered even before they are sorted
        adapter.setCards(ImmutableList.of(cardManager.getCard("BBX_SW_01"), cardManager.getCard("BBX_OG_01")));
        assertEquals(2, count(""));
    }
}
