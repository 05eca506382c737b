package branobex.dao;

import androidx.core.util.Pair;

import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.base.Splitter;
import com.google.common.collect.Iterables;
import com.google.common.collect.Multiset;
import com.google.common.collect.TreeMultiset;

import branobex.utils.CardManager;
import branobex.utils.DeckUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

// The cards are stored in the database as a ';'-delimited string of card IDs.
public class Deck {
    public static final String FIELD_ID = "id";
    public static final String FIELD_DECK_ENTRY_ID = "deckEntryId";
    public static final String FIELD_CARDS = "cards";
    public static final String FIELD_CREATED = "created";

    // A multiset keeps track of counts, and the TreeMultiset keeps the cards sorted.
    private TreeMultiset<Card> cardSet = TreeMultiset.create(new CardComparator());

    /**
     * The ID of the entry.
     */
    private Long id;

    /**
     * The ID of the deck entry associated with the deck.
     */
    private long deckEntryId;

    /**
     * The ';'-delimited card IDs of the deck.
     */
    private String cards;

    /**
     * The date when the deck was first created.
     */
    private Date created;

    public Deck() {
    }

    public Deck(Long id) {
        this.id = id;
    }

    public Deck(Long id, long deckEntryId, String cards, Date created) {
        this.id = id;
        this.deckEntryId = deckEntryId;
        this.cards = cards;
        this.created = created;
        // The cards string is parsed only here and in setCards. The other constructors leave
        // cardSet empty.
        cardSet = deconstructCards();
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getDeckEntryId() {
        return deckEntryId;
    }

    public void setDeckEntryId(long deckEntryId) {
        this.deckEntryId = deckEntryId;
    }

    /**
     * Rebuilds the string from cardSet, one ID per copy in sorted order. For example, two copies
     * of A and one of B give "A;A;B". The cached field is overwritten on each call.
     */
    public String getCards() {
        Iterable<String> cardIds = Iterables.transform(cardSet, new Function<Card, String>() {
            @Override
            public String apply(Card from) {
                return from.getId();
            }
        });
        cards = Joiner.on(';').join(cardIds);
        return cards;
    }

    public void setCards(String cards) {
        this.cards = cards;
        this.cardSet = deconstructCards();
    }

    public Date getCreated() {
        return created;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public Multiset<Card> getCardSet() {
        return cardSet;
    }

    /**
     * Counts distinct cards, not copies, so "A;A;B" gives 2.
     */
    public int size() {
        return cardSet.entrySet().size();
    }

    /**
     * The index runs over distinct cards in comparator order, matching the indices returned by
     * addCard and removeCard.
     */
    public Pair<Card, Integer> getCard(int index) {
        Card card = Iterables.get(cardSet.elementSet(), index);
        return Pair.create(card, cardSet.count(card));
    }

    public boolean isCardInDeck(Card card) {
        return cardSet.contains(card);
    }

    /**
     * Adds the card to the deck, up to the maximum legal number of cards.
     *
     * @param card The card to add.
     * @return The index of the card, or -1 if there are too many.
     */
    public int addCard(Card card) {
        // The per-card limit comes from the card itself.
        if (cardSet.count(card) >= card.getMaxNumberOfCards()) {
            return -1;
        }
        cardSet.add(card);
        // This is the card's position among distinct cards after the add.
        List<Card> cards = new ArrayList<>(cardSet.elementSet());
        return cards.indexOf(card);
    }

    /**
     * Removes the card from the deck.
     *
     * @param card The card to remove.
     * @return The index of the card, or -1 if it's not found.
     */
    public int removeCard(Card card) {
        // The index is taken before removal. Only one copy is removed; if it was the last one,
        // later cards shift down by one.
        List<Card> cards = new ArrayList<>(cardSet.elementSet());
        int index = cards.indexOf(card);
        if (index == -1) {
            return -1;
        }
        cardSet.remove(card);
        return index;
    }

    public int getCardQuantity(Card card) {
        return cardSet.count(card);
    }

    private TreeMultiset<Card> deconstructCards() {
        CardManager cardManager = CardManager.getInstance(null);
        TreeMultiset<Card> cardSet = TreeMultiset.create(new CardComparator());
        // Empty segments are skipped, so "A;;B" yields two cards. IDs the CardManager does not
        // know are dropped silently.
        Iterable<String> cardIds = Splitter.on(';').omitEmptyStrings().split(cards);
        for (String cardId : cardIds) {
            Card card = cardManager.getCard(cardId);
            if (card != null) {
                cardSet.add(card);
            }
        }
        return cardSet;
    }

    public JSONObject toJSON() throws JSONException {
        final JSONObject json = new JSONObject();
        json.put(FIELD_ID, getId());
        json.put(FIELD_DECK_ENTRY_ID, deckEntryId);
        json.put(FIELD_CARDS, getCards());
        // created must be set, or this throws.
        json.put(FIELD_CREATED, created.getTime());
        return json;
    }

    public static Deck createFromJSON(JSONObject json) throws JSONException {
        final Deck deck = new Deck();
        // id is required; getLong throws JSONException if it is absent.
        deck.setId(json.getLong(FIELD_ID));
        deck.setDeckEntryId(json.optLong(FIELD_DECK_ENTRY_ID));
        // A missing cards field gives an empty string, and so an empty deck.
        deck.setCards(json.optString(FIELD_CARDS));
        // A missing created value becomes 0, the epoch.
        deck.setCreated(new Date(json.optLong(FIELD_CREATED)));
        return deck;
    }

    /**
     * Cards that compare equal here count as one element in the multiset. That means same cost,
     * same type order and same name ignoring case.
     */
    private static class CardComparator implements Comparator<Card> {

        @Override
        public int compare(Card card1, Card card2) {
            // Sort first by cost.
            int result = card1.getCost().compareTo(card2.getCost());
            if (result == 0) {
                // Next, by type.
                result = Integer.compare(DeckUtils.getTypeOrder(card1.getType()),
                        DeckUtils.getTypeOrder(card2.getType()));
                if (result == 0) {
                    // Finally, by name.
                    result = card1.getName().compareToIgnoreCase(card2.getName());
                }
            }

            return result;
        }
    }
}
