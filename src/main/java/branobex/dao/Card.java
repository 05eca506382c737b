/*
 * Holds one card's static data together with the user's collection counts, six nullable counts
 * kept per region and per regular or golden copy. Most count methods first ask
 * Region.getCurrentRegion() which pair of fields to use, so their results change when the current
 * region changes, and null counts are read as 0 through intValue. The ';'-separated strings
 * cardClass and entourage are split into lists on demand. getMaxNumberOfCards both caps the owned
 * total and sets where the cycling counters wrap. toJSON writes the id and the six counts,
 * fromJSON reads back only the counts, and updateCount copies the same six counts from another
 * instance.
 */
package branobex.dao;

import android.content.Context;

import androidx.core.content.ContextCompat;

import at.renrovia.branobex.R;

import com.google.common.base.Joiner;
import com.google.common.base.Splitter;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import branobex.utils.Region;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A card and the user's counts of it, one regular and one golden count per region. The counts of
 * the current region are read and changed through getRegularCount and its kin.
 */
public class Card {
    /**
     * Keys of the backup JSON written by toJSON and read by fromJSON; a renamed key makes fromJSON
     * read 0 for entries that still use the old one.
     */
    public static final String FIELD_ID = "id";
    public static final String FIELD_EUROPE_REGULAR_COUNT = "europeRegularCount";
    public static final String FIELD_EUROPE_GOLDEN_COUNT = "europeGoldenCount";
    public static final String FIELD_AMERICAS_REGULAR_COUNT = "americasRegularCount";
    public static final String FIELD_AMERICAS_GOLDEN_COUNT = "americasGoldenCount";
    public static final String FIELD_ASIA_REGULAR_COUNT = "asiaRegularCount";
    public static final String FIELD_ASIA_GOLDEN_COUNT = "asiaGoldenCount";

    /**
     * Rarities not listed here are shown in the common colour.
     */
    private static final Map<String, Integer> RARITY_COLOR_MAP = ImmutableMap.<String, Integer>builder()
            .put("Free", R.color.rarity_free)
            .put("Common", R.color.rarity_common)
            .put("Rare", R.color.rarity_rare)
            .put("Epic", R.color.rarity_epic)
            .put("Legendary", R.color.rarity_legendary)
            .build();

    /**
     * Card data fields are boxed, so each may be null, and the plain getters hand that null on
     * unchanged.
     */
    private String id;
    private Integer dbfId;
    private String name;
    private String type;
    private String rarity;
    private Integer cost;
    private Integer attack;
    private Integer durability;
    private Integer health;
    private String text;
    private String flavor;
    private String artist;
    private Boolean collectible;
    private String race;

    /**
     * The ';'-separated classes of the card, for example "Mage;Rogue".
     */
    private String cardClass;
    private String multiClassGroup;
    private String image;
    private String set;

    /**
     * The ';'-separated ids of the related cards.
     */
    private String entourage;
    private Integer imageXOffset;
    private Integer imageYOffset;
    /**
     * Per-region counts stay null until set; the plain getters return that null, whereas
     * getRegularCount and getGoldenCount read it as 0.
     */
    private Integer europeRegularCount;
    private Integer europeGoldenCount;
    private Integer americasRegularCount;
    private Integer americasGoldenCount;
    private Integer asiaRegularCount;
    private Integer asiaGoldenCount;
    private Integer rating;

    /**
     * Arguments are positional in field order, and many share a type, so two swapped Integer or
     * String arguments compile without error and land in the wrong fields.
     */
    public Card(String id, Integer dbfId, String name, String type, String rarity, Integer cost,
            Integer attack, Integer durability, Integer health, String text, String flavor,
            String artist, Boolean collectible, String race, String cardClass,
            String multiClassGroup, String image, String set, String entourage,
            Integer imageXOffset, Integer imageYOffset, Integer europeRegularCount,
            Integer europeGoldenCount, Integer americasRegularCount, Integer americasGoldenCount,
            Integer asiaRegularCount, Integer asiaGoldenCount, Integer rating) {
        this.id = id;
        this.dbfId = dbfId;
        this.name = name;
        this.type = type;
        this.rarity = rarity;
        this.cost = cost;
        this.attack = attack;
        this.durability = durability;
        this.health = health;
        this.text = text;
        this.flavor = flavor;
        this.artist = artist;
        this.collectible = collectible;
        this.race = race;
        this.cardClass = cardClass;
        this.multiClassGroup = multiClassGroup;
        this.image = image;
        this.set = set;
        this.entourage = entourage;
        this.imageXOffset = imageXOffset;
        this.imageYOffset = imageYOffset;
        this.europeRegularCount = europeRegularCount;
        this.europeGoldenCount = europeGoldenCount;
        this.americasRegularCount = americasRegularCount;
        this.americasGoldenCount = americasGoldenCount;
        this.asiaRegularCount = asiaRegularCount;
        this.asiaGoldenCount = asiaGoldenCount;
        this.rating = rating;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getDbfId() {
        return dbfId;
    }

    public void setDbfId(Integer dbfId) {
        this.dbfId = dbfId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRarity() {
        return rarity;
    }

    public void setRarity(String rarity) {
        this.rarity = rarity;
    }

    public Integer getCost() {
        return cost;
    }

    public void setCost(Integer cost) {
        this.cost = cost;
    }

    public Integer getAttack() {
        return attack;
    }

    public void setAttack(Integer attack) {
        this.attack = attack;
    }

    public Integer getDurability() {
        return durability;
    }

    public void setDurability(Integer durability) {
        this.durability = durability;
    }

    public Integer getHealth() {
        return health;
    }

    public void setHealth(Integer health) {
        this.health = health;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getFlavor() {
        return flavor;
    }

    public void setFlavor(String flavor) {
        this.flavor = flavor;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    /**
     * A card whose flag was never stored counts as not collectible.
     */
    public Boolean getCollectible() {
        // Unlike the other boxed getters, this one never returns null.
        return collectible != null && collectible;
    }

    public void setCollectible(Boolean collectible) {
        this.collectible = collectible;
    }

    public String getRace() {
        return race;
    }

    public void setRace(String race) {
        this.race = race;
    }

    public String getCardClass() {
        return cardClass;
    }

    public void setCardClass(String cardClass) {
        this.cardClass = cardClass;
    }

    public String getMultiClassGroup() {
        return multiClassGroup;
    }

    public void setMultiClassGroup(String multiClassGroup) {
        this.multiClassGroup = multiClassGroup;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSet() {
        return set;
    }

    public void setSet(String set) {
        this.set = set;
    }

    public String getEntourage() {
        return entourage;
    }

    public void setEntourage(String entourage) {
        this.entourage = entourage;
    }

    public Integer getImageXOffset() {
        return imageXOffset;
    }

    public void setImageXOffset(Integer imageXOffset) {
        this.imageXOffset = imageXOffset;
    }

    public Integer getImageYOffset() {
        return imageYOffset;
    }

    public void setImageYOffset(Integer imageYOffset) {
        this.imageYOffset = imageYOffset;
    }

    public Integer getEuropeRegularCount() {
        return europeRegularCount;
    }

    public void setEuropeRegularCount(Integer europeRegularCount) {
        this.europeRegularCount = europeRegularCount;
    }

    public Integer getEuropeGoldenCount() {
        return europeGoldenCount;
    }

    public void setEuropeGoldenCount(Integer europeGoldenCount) {
        this.europeGoldenCount = europeGoldenCount;
    }

    public Integer getAmericasRegularCount() {
        return americasRegularCount;
    }

    public void setAmericasRegularCount(Integer americasRegularCount) {
        this.americasRegularCount = americasRegularCount;
    }

    public Integer getAmericasGoldenCount() {
        return americasGoldenCount;
    }

    public void setAmericasGoldenCount(Integer americasGoldenCount) {
        this.americasGoldenCount = americasGoldenCount;
    }

    public Integer getAsiaRegularCount() {
        return asiaRegularCount;
    }

    public void setAsiaRegularCount(Integer asiaRegularCount) {
        this.asiaRegularCount = asiaRegularCount;
    }

    public Integer getAsiaGoldenCount() {
        return asiaGoldenCount;
    }

    public void setAsiaGoldenCount(Integer asiaGoldenCount) {
        this.asiaGoldenCount = asiaGoldenCount;
    }

    public Integer getRating() {
        return rating;
    }

    public void setRating(Integer rating) {
        this.rating = rating;
    }

    /**
     * The lower-case text searched by the collection filter: name first, so it also serves as the
     * alphabetical sort key, then text, race, type and classes.
     */
    public String getSearch() {
        // Null text, race, type or classes are skipped, but a null name becomes an empty first
        // part, so the result then starts with a space. Example: name "Fireball", text null, race
        // null, type "Spell", cardClass "Mage" gives "fireball spell mage".
        return Joiner.on(' ').skipNulls()
                .join(Strings.nullToEmpty(name), text, race, type, cardClass)
                .toLowerCase();
    }

    /**
     * The classes of the card; empty when it has none.
     */
    public List<String> getClasses() {
        // Empty pieces are dropped, so null, "" and ";" all give an empty list, and "Mage;;Rogue"
        // gives [Mage, Rogue].
        return Splitter.on(';').omitEmptyStrings().splitToList(Strings.nullToEmpty(cardClass));
    }

    /**
     * The classes of the card, with "Neutral" standing for none.
     */
    public List<String> getFullCardClasses() {
        List<String> classes = getClasses();
        // A card stored with cardClass "Neutral" yields the same list as one stored with no class.
        return classes.isEmpty() ? ImmutableList.of("Neutral") : classes;
    }

    /**
     * Neutral cards fit in every hero's deck, class cards only in their own heroes' decks.
     */
    public boolean isUsableForHero(String hero) {
        List<String> classes = getFullCardClasses();
        // Example: a card with cardClass "Mage;Rogue" is usable for "Rogue" but not for "Warrior",
        // while a card with null cardClass maps to Neutral and is usable for any hero. The match
        // is exact and case-sensitive.
        return classes.contains("Neutral") || classes.contains(hero);
    }

    /**
     * Takes over the user's counts from the stored copy of this card; null leaves them.
     */
    public void updateCount(Card card) {
        // A null card leaves all six counts as they were rather than clearing them.
        if (card == null) {
            return;
        }
        // All regions are copied, not only the current one, and the values are taken as they are,
        // null included; the card's own data fields keep this instance's values.
        europeRegularCount = card.europeRegularCount;
        europeGoldenCount = card.europeGoldenCount;
        americasRegularCount = card.americasRegularCount;
        americasGoldenCount = card.americasGoldenCount;
        asiaRegularCount = card.asiaRegularCount;
        asiaGoldenCount = card.asiaGoldenCount;
    }

    public int getMaxNumberOfCards() {
        // Any rarity other than exactly "Legendary", null included, allows 2 copies.
        return "Legendary".equals(rarity) ? 1 : 2;
    }

    /**
     * Regular and golden copies of the current region together, never more than a deck can hold.
     */
    public int getNumberOfOwnedCards() {
        // Example: a Common card with 2 regular and 1 golden copy gives min(3, 2) = 2; a Legendary
        // card with 1 of each gives min(2, 1) = 1.
        return Math.min(getRegularCount() + getGoldenCount(), getMaxNumberOfCards());
    }

    public int getRegularCount() {
        // Any region other than AMERICAS and ASIA reads the Europe fields, so every other value of
        // the current region shares Europe's counts.
        switch (Region.getCurrentRegion()) {
            case Region.AMERICAS:
                return intValue(americasRegularCount);
            case Region.ASIA:
                return intValue(asiaRegularCount);
            default:
                return intValue(europeRegularCount);
        }
    }

    public int getGoldenCount() {
        // Uses the same region choice as getRegularCount, applied to the golden fields.
        switch (Region.getCurrentRegion()) {
            case Region.AMERICAS:
                return intValue(americasGoldenCount);
            case Region.ASIA:
                return intValue(asiaGoldenCount);
            default:
                return intValue(europeGoldenCount);
        }
    }

    /**
     * Stores the value as given for the current region, with no check against getMaxNumberOfCards;
     * getNumberOfOwnedCards caps the total only when it is read.
     */
    public void setRegularCount(int count) {
        switch (Region.getCurrentRegion()) {
            case Region.AMERICAS:
                americasRegularCount = count;
                break;
            case Region.ASIA:
                asiaRegularCount = count;
                break;
            default:
                europeRegularCount = count;
        }
    }

    /**
     * Called in this class through increaseGoldenCount; it picks the field with the same region
     * rule as setRegularCount.
     */
    private void setGoldenCount(int count) {
        switch (Region.getCurrentRegion()) {
            case Region.AMERICAS:
                americasGoldenCount = count;
                break;
            case Region.ASIA:
                asiaGoldenCount = count;
                break;
            default:
                europeGoldenCount = count;
        }
    }

    /**
     * Counts up to the maximum, then starts again at 0.
     */
    public void increaseRegularCount() {
        // Worked numbers for a Common card (max 2): 0 becomes 1, 1 becomes 2, 2 becomes 3 % 3 = 0.
        // For a Legendary card (max 1): 0 becomes 1, 1 becomes 2 % 2 = 0. A count above the
        // maximum, such as 4 set through setRegularCount on a Common card, becomes 5 % 3 = 2.
        setRegularCount((getRegularCount() + 1) % (getMaxNumberOfCards() + 1));
    }

    public void increaseGoldenCount() {
        // Cycles the golden count of the current region the same way, independent of the regular
        // count, so regular plus golden can exceed the maximum until getNumberOfOwnedCards caps
        // it.
        setGoldenCount((getGoldenCount() + 1) % (getMaxNumberOfCards() + 1));
    }

    public int getRarityColor(Context context) {
        // Null for a rarity outside the map, which then falls back to the common colour resource.
        Integer colorRes = RARITY_COLOR_MAP.get(rarity);
        return ContextCompat.getColor(context, colorRes != null ? colorRes : R.color.rarity_common);
    }

    public List<String> getRelatedCards() {
        // Split like getClasses: a null or empty entourage gives an empty list, and empty pieces
        // between separators are dropped.
        return Splitter.on(';').omitEmptyStrings().splitToList(Strings.nullToEmpty(entourage));
    }

    /**
     * The id: the image workers cache a card's art under this string.
     */
    @Override
    public String toString() {
        return id;
    }

    /**
     * The backup form of the card: its id and the counts of every region.
     */
    public JSONObject toJSON() throws JSONException {
        // org.json removes a key whose value is put as null, so counts never set are left out of
        // the entry and come back as 0 through fromJSON.
        final JSONObject json = new JSONObject();
        json.put(FIELD_ID, id);
        json.put(FIELD_EUROPE_REGULAR_COUNT, europeRegularCount);
        json.put(FIELD_EUROPE_GOLDEN_COUNT, europeGoldenCount);
        json.put(FIELD_AMERICAS_REGULAR_COUNT, americasRegularCount);
        json.put(FIELD_AMERICAS_GOLDEN_COUNT, americasGoldenCount);
        json.put(FIELD_ASIA_REGULAR_COUNT, asiaRegularCount);
        json.put(FIELD_ASIA_GOLDEN_COUNT, asiaGoldenCount);
        return json;
    }

    /**
     * Takes the counts of a backup entry; a count missing there becomes 0.
     */
    public void fromJSON(JSONObject json) {
        // Each of the six counts is overwritten, so after this call none of them is null; the id
        // in the entry is not checked against this card.
        europeRegularCount = json.optInt(FIELD_EUROPE_REGULAR_COUNT);
        europeGoldenCount = json.optInt(FIELD_EUROPE_GOLDEN_COUNT);
        americasRegularCount = json.optInt(FIELD_AMERICAS_REGULAR_COUNT);
        americasGoldenCount = json.optInt(FIELD_AMERICAS_GOLDEN_COUNT);
        asiaRegularCount = json.optInt(FIELD_ASIA_REGULAR_COUNT);
        asiaGoldenCount = json.optInt(FIELD_ASIA_GOLDEN_COUNT);
    }

    private static int intValue(Integer integer) {
        // Unboxes a count, with null read as 0.
        return integer == null ? 0 : integer;
    }
}
