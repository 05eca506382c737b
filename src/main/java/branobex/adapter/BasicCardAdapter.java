/*
 * Keeps a full card list and a separate filtered list that the RecyclerView shows, with
 * position-based access to the filtered one. setCards replaces both lists and clears the stored
 * filters. filter builds a CategoryFilter and a TextFilter from the new query and applies both. It
 * starts from the current filtered list when the new query can only narrow it, and from the full
 * list otherwise. sort orders the full list, then either recopies or resorts the filtered list.
 * All three change state while holding one lock; sort and filter notify observers after releasing
 * it.
 */
package branobex.adapter;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Multimap;
import com.google.common.collect.Ordering;
import com.google.common.collect.Range;
import com.google.common.collect.Sets;

import branobex.dao.Card;
import branobex.utils.CardManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import timber.log.Timber;

/**
 * An adapter that holds the card data and implements various filtering and sorting methods.
 */
@SuppressWarnings("WeakerAccess")
public abstract class BasicCardAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

    /**
     * CategoryFilter treats any cost above this as this value, so a cost category of "7" also
     * takes cards costing 8 or more; a cost of 10 gives min(10, 7) = 7.
     */
    public static final int MAX_FILTER_COST = 7;

    // The only selected non-neutral class, or Neutral if none or several are selected
    private String focusedCardClass = "Neutral";

    /**
     * Sorting mode for getOrdering(). The default sorts by cost, then by name.
     */
    private int sorting = CardManager.SORT_BY_COST;
    /**
     * Guards cards, filteredCards, both stored filters, sorting and focusedCardClass while
     * setCards, sort and filter change them.
     */
    private final Object lock = new Object();
    /**
     * Every card given to setCards, in the order of the last sort call; a filter that is not known
     * to narrow the previous one starts from here.
     */
    private List<Card> cards = new ArrayList<>();
    /**
     * Read by getItemCount, getItem and getPosition; kept as a list separate from cards, so
     * sorting or filtering one never reorders the other.
     */
    private List<Card> filteredCards = new ArrayList<>();
    /**
     * The last category and text filters applied; isFilterSpecialization compares a new query
     * against them, and sort uses them to tell whether any filter is active.
     */
    private Multimap<String, String> categoryFilter = HashMultimap.create();
    private String textFilter = "";

    /**
     * Copies the collection, so later changes to the caller's collection are not seen here. Clears
     * both stored filters, and filteredCards holds the new cards unfiltered.
     */
    public void setCards(Collection<Card> cards) {
        // A null collection throws here, before any state is replaced.
        Preconditions.checkNotNull(cards);
        synchronized (lock) {
            // Cards keep the caller's order until sort is called again; the stored sorting mode is
            // not applied here.
            this.cards = new ArrayList<>(cards);
            this.filteredCards = new ArrayList<>(cards);
            this.categoryFilter = HashMultimap.create();
            this.textFilter = "";
        }
    }

    public void sort(int sorting) {
        synchronized (lock) {
            this.sorting = sorting;
            Collections.sort(cards, getOrdering());
            // With no active filter the filtered list must equal the full list, so it is recopied
            // from the sorted cards; otherwise the current filtered subset is sorted in place,
            // keeping the filter result.
            if (categoryFilter.isEmpty() && textFilter.isEmpty()) {
                filteredCards = new ArrayList<>(cards);
            } else {
                Collections.sort(filteredCards, getOrdering());
            }
        }
        notifyDataSetChanged();
    }

    public void filter(Multimap<String, String> categoryFilter, CharSequence textFilter) {
        synchronized (lock) {
            // Picks the single non-neutral class out of the class category: {Mage, Neutral} gives
            // Mage, while {Mage, Priest} or no class at all gives Neutral.
            List<String> heroClasses = new ArrayList<>(categoryFilter.get("class"));
            heroClasses.remove("Neutral");
            focusedCardClass = (heroClasses.size() == 1) ? heroClasses.get(0) : "Neutral";

            // Parsing strips the tags out of the text, and the remaining words are what
            // isFilterSpecialization compares with the stored text; a null textFilter throws at
            // toString.
            TextFilter textFilterObj = new TextFilter(textFilter.toString());
            // When every card passing the new query already passed the stored one, filtering the
            // current filtered list gives the same cards as filtering all cards, with fewer to
            // test; both paths keep the sorted order of their source.
            if (isFilterSpecialization(categoryFilter, textFilterObj.getStrippedFilter())) {
                Timber.d("is specialization");
                filteredCards = Lists.newArrayList(Iterables.filter(Iterables.filter(filteredCards, new CategoryFilter(categoryFilter)), textFilterObj));
            } else {
                Timber.d("no specialization");
                filteredCards = Lists.newArrayList(Iterables.filter(Iterables.filter(cards, new CategoryFilter(categoryFilter)), textFilterObj));
            }
            // Copied so that later changes to the caller's multimap do not alter the stored filter
            // used by the next specialization check.
            this.categoryFilter = HashMultimap.create(categoryFilter);
            this.textFilter = textFilter.toString();
        }
        notifyDataSetChanged();
    }

    /**
     * Returns true only when every card passing the new filter already passed the stored one. The
     * stored text must hold no tags, since a word typed on may replace one, and the new words must
     * extend it as a prefix. For every category key in either filter, the new values must be
     * present. Where the old key had values, the new values must be a subset of them. For example,
     * old class {Mage, Priest} and new {Mage} is a specialization; new {Mage, Rogue} is not.
     */
    private boolean isFilterSpecialization(Multimap<String, String> filter, String newWords) {
        // Stripping removes every tag, so the stripped stored text equals its lowercased, trimmed
        // form only when the stored text held no tags.
        String storedWords = new TextFilter(this.textFilter).getStrippedFilter();
        if (!storedWords.equals(this.textFilter.toLowerCase().trim())) {
            return false;
        }

        if (newWords.length() < storedWords.length()) {
            return false;
        }

        // A query that starts with the stored words can only match fewer cards: stored "fire" with
        // new "fireb" passes, but new "fir" or "ice" does not. Tags in the new text are already
        // stripped from newWords and only narrow further.
        if (!newWords.startsWith(storedWords)) {
            return false;
        }

        // Keys come from both filters. A key found only in the stored filter has no new values and
        // fails, since dropping a category widens the result. A key found only in the new filter
        // has no stored values and passes, since adding a category narrows it.
        for (String key : Sets.union(filter.keySet(), categoryFilter.keySet())) {
            Set<String> inclusions = Sets.newHashSet(categoryFilter.get(key));
            Set<String> newInclusions = Sets.newHashSet(filter.get(key));

            Timber.d("Category: %s - %s", key, inclusions);
            Timber.d("NewCategory: %s - %s", key, newInclusions);

            if (newInclusions.isEmpty()) {
                return false;
            }

            if (!inclusions.isEmpty()) {
                Set<String> intersection = Sets.intersection(inclusions, newInclusions);
                // The intersection matches the new values in size only when every new value was
                // also a stored value.
                if (intersection.size() != newInclusions.size()) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public int getItemCount() {
        // Counts only the cards that passed the last filter.
        return filteredCards.size();
    }

    /**
     * The position indexes the filtered list; an index outside it throws
     * IndexOutOfBoundsException.
     */
    public Card getItem(int position) {
        return filteredCards.get(position);
    }

    /**
     * Matches by equals within the filtered list, so a card that is filtered out or absent gives
     * -1.
     */
    public int getPosition(Card item) {
        return filteredCards.indexOf(item);
    }

    private Ordering<Card> getOrdering() {
        // Only the three CardManager modes are valid. Any other value throws IllegalStateException.
        Preconditions.checkState(sorting != -1);
        switch (sorting) {
            case CardManager.SORT_ALPHABETICALLY:
                return new CardManager.OrderingAlphabetically();
            case CardManager.SORT_BY_COST:
                // Compound orderings break ties with the next comparator, so two cards of cost 3
                // are placed by name.
                return new CardManager.OrderingByCost().compound(new CardManager.OrderingAlphabetically());
            case CardManager.SORT_BY_CLASS:
                return new CardManager.OrderingByClass().compound(new CardManager.OrderingByCost()).compound(new CardManager.OrderingAlphabetically());
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * Holds the value computed by the last filter call; it starts as Neutral, and setCards leaves
     * it unchanged.
     */
    public String getFocusedCardClass() {
        return focusedCardClass;
    }

    /**
     * Parses a lowercased query into type, rarity and numeric tags, removing each from the text. A
     * card matches only when every tag group and every remaining word fits it. Type and rarity
     * tags are alternatives within their group, while each numeric tag must hold.
     */
    private static class TextFilter implements Predicate<Card> {
        private static final String TAG_REGULAR = "regular";
        private static final String TAG_GOLDEN = "golden";
        private static final String TAG_OWNED = "owned";
        private static final String TAG_ATTACK = "attack";
        private static final String TAG_HEALTH = "health";
        private static final String TAG_COST = "cost";
        private static final String TAG_COST_ALTERNATE = "mana";
        private static final String TAG_MINION = "minion";
        private static final String TAG_SPELL = "spell";
        private static final String TAG_WEAPON = "weapon";
        private static final String TAG_HERO = "hero";
        private static final String TAG_LOCATION = "location";
        private static final String TAG_RARE = "rare";
        private static final String TAG_FREE = "free";
        private static final String TAG_COMMON = "common";
        private static final String TAG_EPIC = "epic";
        private static final String TAG_LEGENDARY = "legendary";
        private static final String OPERATOR_MINUS = "-";
        private static final String OPERATOR_PLUS = "+";

        /**
         * A numeric tag is a name, then a colon, pipe or dot, then a number, an optional + or -,
         * and an optional second number: cost:3 gives 3 to 3, attack:2+ gives 2 or more, health:5-
         * gives 5 or less, and mana:2-4 gives 2 to 4.
         */
        private static final Pattern NUMERIC_TAGS_PATTERN = Pattern
                .compile("(" + TAG_ATTACK + "|" + TAG_HEALTH + "|" + TAG_COST + "|" + TAG_COST_ALTERNATE + "|" + TAG_OWNED + "|" + TAG_REGULAR + "|" + TAG_GOLDEN + ")" + "[:|\\.]([0-9]+)([+-]?)([0-9]*)", Pattern.CASE_INSENSITIVE);
        /**
         * Rarity names count only as whole words, so "rarely" holds no rare tag.
         */
        private static final Pattern KEYWORD_TAGS_PATTERN = Pattern
                .compile("\\b(" + TAG_FREE + "|" + TAG_COMMON + "|" + TAG_RARE + "|" + TAG_EPIC + "|" + TAG_LEGENDARY + ")\\b", Pattern.CASE_INSENSITIVE);
        /**
         * containsTypeTags matches the captured word against full type names or their
         * single-letter forms.
         */
        private static final Pattern TYPE_TAGS_PATTERN = Pattern.compile("type[:|\\.]([a-z]+)", Pattern.CASE_INSENSITIVE);

        /**
         * A repeated numeric tag keeps only its last valid range: "cost:1 cost:5" leaves cost at 5
         * to 5.
         */
        private Map<String, Range<Integer>> numericTags = Maps.newLinkedHashMap();
        private Set<String> keywordTags = Sets.newHashSet();
        private Set<String> typeTags = Sets.newHashSet();

        /**
         * After construction, this is the lowercased query with all tags removed and the outer
         * spaces trimmed.
         */
        private String filter;

        /**
         * Field initializers run before this body, so the tag sets exist when the extract calls
         * fill them; each extract call reads the text left by the one before.
         */
        public TextFilter(String filter) {
            this.filter = filter.toLowerCase();
            this.filter = extractTypeTags();
            this.filter = extractKeywordTags();
            this.filter = extractNumericTags().trim();
            Timber.d("Remaining: %s", this.filter);
        }

        private String extractTypeTags() {
            Matcher matcher = TYPE_TAGS_PATTERN.matcher(filter);
            while (matcher.find()) {
                typeTags.add(matcher.group(1));
            }
            // replaceAll removes every match found above, so tag text never reaches containsWords.
            return matcher.replaceAll("");
        }

        private String extractKeywordTags() {
            Matcher matcher = KEYWORD_TAGS_PATTERN.matcher(filter);
            while (matcher.find()) {
                keywordTags.add(matcher.group(1));
            }
            return matcher.replaceAll("");
        }

        private String extractNumericTags() {
            Matcher matcher = NUMERIC_TAGS_PATTERN.matcher(filter);
            while (matcher.find()) {
                Optional<Range<Integer>> range = createRangeFromMatch(matcher);
                if (range.isPresent()) {
                    numericTags.put(matcher.group(1), range.get());
                }
            }
            return matcher.replaceAll("");
        }

        /**
         * No modifier gives one exact value, + gives an open upper end, and - without a second
         * number gives an open lower end. A - with a second number falls through to a closed range
         * between the two. A reversed range such as cost:5-3, or a number too big for an int,
         * throws and yields absent, so the tag is ignored although its text is still removed.
         */
        private Optional<Range<Integer>> createRangeFromMatch(Matcher matcher) {
            try {
                String left = matcher.group(2);
                String modifier = matcher.group(3);
                String right = matcher.group(4);

                if (TextUtils.isEmpty(modifier)) {
                    Integer value = Integer.parseInt(left);
                    return Optional.of(Range.closed(value, value));
                } else if (OPERATOR_PLUS.equals(modifier)) {
                    return Optional.of(Range.atLeast(Integer.parseInt(left)));
                } else if (OPERATOR_MINUS.equals(modifier)) {
                    if (TextUtils.isEmpty(right)) {
                        return Optional.of(Range.atMost(Integer.parseInt(left)));
                    }
                }
                return Optional.of(Range.closed(Integer.parseInt(left), Integer.parseInt(right)));
            } catch (Exception e) {
                return Optional.absent();
            }
        }

        @Override
        public boolean apply(Card card) {
            // All four checks must pass, and evaluation stops at the first one that fails.
            return containsKeywordTags(card) && containsTypeTags(card) && containsNumericTags(card) && containsWords(card);
        }

        private boolean containsWords(Card card) {
            String search = card.getSearch();
            // Removed tags can leave doubled spaces and so empty words; contains of an empty
            // string is true, so these never reject a card, and an empty query matches every card.
            // Each word is a substring test, so "fir" matches a search text containing "fireball".
            String[] text = filter.split(" ");
            for (String word : text) {
                if (!search.contains(word)) {
                    return false;
                }
            }
            return true;
        }

        private boolean containsTypeTags(Card card) {
            String type = card.getType();
            // With no type tag every card passes; an unknown word such as type:x still fills the
            // set but fits no type, so then no card passes.
            return typeTags.isEmpty() ||
                    ((typeTags.contains(TAG_MINION) || typeTags.contains("m")) && "Minion".equals(type)) ||
                    ((typeTags.contains(TAG_SPELL) || typeTags.contains("s")) && "Spell".equals(type)) ||
                    ((typeTags.contains(TAG_WEAPON) || typeTags.contains("w")) && "Weapon".equals(type)) ||
                    ((typeTags.contains(TAG_HERO) || typeTags.contains("h")) && "Hero".equals(type)) ||
                    ((typeTags.contains(TAG_LOCATION) || typeTags.contains("l")) && "Location".equals(type));
        }

        private boolean containsKeywordTags(Card card) {
            String rarity = card.getRarity();
            // Any one listed rarity is enough, and with no rarity tag every card passes.
            return keywordTags.isEmpty() ||
                    (keywordTags.contains(TAG_FREE) && "Free".equals(rarity)) ||
                    (keywordTags.contains(TAG_COMMON) && "Common".equals(rarity)) ||
                    (keywordTags.contains(TAG_RARE) && "Rare".equals(rarity)) ||
                    (keywordTags.contains(TAG_EPIC) && "Epic".equals(rarity)) ||
                    (keywordTags.contains(TAG_LEGENDARY) && "Legendary".equals(rarity));
        }

        private boolean containsNumericTags(Card card) {
            // Each tag present must contain the card's value; attack, health and cost tags also
            // reject a card whose value is null. Cost and mana both test the cost, so a query
            // giving both needs both ranges to hold.
            return (!(numericTags.containsKey(TAG_ATTACK) && (card.getAttack() == null || !numericTags.get(TAG_ATTACK).contains(card.getAttack()))))
                    && (!(numericTags.containsKey(TAG_HEALTH) && (card.getHealth() == null || !numericTags.get(TAG_HEALTH).contains(card.getHealth()))))
                    && (!(numericTags.containsKey(TAG_COST) && (card.getCost() == null || !numericTags.get(TAG_COST).contains(card.getCost()))))
                    && (!(numericTags.containsKey(TAG_COST_ALTERNATE) && (card.getCost() == null || !numericTags.get(TAG_COST_ALTERNATE).contains(card.getCost()))))
                    && (!(numericTags.containsKey(TAG_OWNED) && (!numericTags.get(TAG_OWNED).contains(card.getNumberOfOwnedCards()))))
                    && (!(numericTags.containsKey(TAG_REGULAR) && (!numericTags.get(TAG_REGULAR).contains(card.getRegularCount()))))
                    && (!(numericTags.containsKey(TAG_GOLDEN) && (!numericTags.get(TAG_GOLDEN).contains(card.getGoldenCount()))));
        }

        public String getStrippedFilter() {
            return filter;
        }
    }

    /**
     * Applies a category multimap keyed by set, cost, class and type. A key with no values does
     * not restrict, values under one key are alternatives, and every restricted key must match.
     * Holds a reference to the given multimap, not a copy.
     */
    private static class CategoryFilter implements Predicate<Card> {

        private Multimap<String, String> filter;

        public CategoryFilter(Multimap<String, String> filter) {
            this.filter = filter;
        }

        @Override
        public boolean apply(Card card) {
            Collection<String> sets = filter.get("set");
            if (!sets.isEmpty() && !sets.contains(card.getSet())) {
                return false;
            }

            Collection<String> costs = filter.get("cost");
            // With a cost category, a card whose cost is null is rejected; any other cost is
            // clamped to MAX_FILTER_COST and compared as text.
            if (!costs.isEmpty() && (card.getCost() == null || !costs.contains(Integer.toString(Math.min(card.getCost(), MAX_FILTER_COST))))) {
                return false;
            }

            Collection<String> classes = filter.get("class");
            // A card passes when any of its full classes is among the chosen ones, so a card with
            // classes {Mage, Rogue} passes a filter of {Rogue}.
            if (!classes.isEmpty() && Sets.intersection(Sets.newHashSet(classes), Sets.newHashSet(card.getFullCardClasses())).isEmpty()) {
                return false;
            }

            Collection<String> types = filter.get("type");
            return types.isEmpty() || types.contains(card.getType());
        }
    }
}
