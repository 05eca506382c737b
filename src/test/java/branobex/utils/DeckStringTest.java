/*
 * Round-trips decks through deck codes. Each test stores a deck entry and its semicolon-separated
 * card list, encodes it with DeckString, and decodes the base64 code. It then compares the hero,
 * the game mode and the cards. It also checks that a truncated code is refused and that an empty
 * deck reads back with no cards.
 */
package branobex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.common.base.Splitter;
import com.google.common.collect.HashMultiset;

import branobex.AppTestCase;
import branobex.BranoBexApplication;
import branobex.dao.Deck;
import branobex.dao.DeckEntry;

import java.util.Date;

import org.junit.Test;

public class DeckStringTest extends AppTestCase {

    @Test
    public void deckCodeReadsBackToTheSameDeckAndADamagedOneIsRefused() throws Exception {
        loadCards();
        // The id is null here, so the insert assigns one, and the Deck row below is linked through
        // it.
        DeckEntry entry = new DeckEntry(null, "Spells", "Mage", BranoBexApplication.WILD, new Date(), null, null);
        app.getDaoSession().getDeckEntryDao().insert(entry);
        // A repeated id stands for a second copy of that card.
        String cards = "BBX_SW_01;BBX_SW_01;BBX_GANGS_01;BBX_OG_01;BBX_CORE_03;BBX_CORE_03";
        app.getDaoSession().getDeckDao().insert(new Deck(null, entry.getId(), cards, new Date()));

        String code = DeckString.toString(DeckString.createFromDeckEntry(entry));
        DeckString read = DeckString.createFromBase64(code);

        assertEquals("Mage", read.getHero());
        assertEquals(BranoBexApplication.WILD, read.getGameMode());
        // Multisets ignore card order but keep copy counts, so both copies of BBX_SW_01 and
        // BBX_CORE_03 must come back.
        assertEquals(HashMultiset.create(Splitter.on(';').split(cards)),
                HashMultiset.create(Splitter.on(';').split(read.getCards())));

        // Cutting the last four characters must make decoding throw rather than return a partial
        // deck.
        assertThrows(RuntimeException.class, () -> DeckString.createFromBase64(code.substring(0, code.length() - 4)));
    }

    @Test
    public void aDeckWithoutCardsGivesACodeWithoutCards() throws Exception {
        loadCards();
        DeckEntry entry = storeDeck("Empty", "Mage", BranoBexApplication.STANDARD, "");

        DeckString read = DeckString.createFromBase64(DeckString.toString(DeckString.createFromDeckEntry(entry)));

        assertEquals("Mage", read.getHero());
        // A deck stored with an empty card string decodes to an empty string.
        assertEquals("", read.getCards());
    }
}
