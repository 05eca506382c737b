/*
 * Static helpers that map set codes, hero classes and card types to string and drawable resources
 * and sort ranks, and that compute per-deck statistics. Every map lookup here returns a fixed
 * default when the key is absent, so unknown codes still resolve to a resource. The statistic
 * methods walk a Deck by index and read each entry as a card paired with its copy count. They
 * weight every figure by that count. All tables are immutable lists and maps built once when the
 * class loads.
 */
package branobex.utils;

import android.content.Context;

import androidx.core.util.Pair;

import at.renrovia.branobex.R;

import com.google.common.collect.HashMultiset;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Multiset;

import branobex.dao.Card;
import branobex.dao.Deck;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class DeckUtils {

    /**
     * Ten class names, spelled the same as the keys of HERO_ICON_MAP. getHeroes hands out this
     * immutable list directly, so callers cannot change it.
     */
    private static final List<String> HEROES = ImmutableList.of("Demonhunter", "Druid", "Hunter", "Mage", "Paladin", "Priest", "Rogue", "Shaman", "Warlock", "Warrior");
    /**
     * Costs at or above this value share the last bucket of getManaDistribution.
     */
    public static final int MAX_MANA_IN_GRAPH = 7;

    /**
     * Orders set codes by their position in SET_ORDER. Codes not in the list get index -1, so they
     * sort before LEGACY and compare equal to one another. SET_ORDER is declared further down,
     * which works because it is only read when compare runs.
     */
    public static class SetComparator implements Comparator<String> {
        @Override
        public int compare(String lhs, String rhs) {
            return Integer.compare(SET_ORDER.indexOf(lhs), SET_ORDER.indexOf(rhs));
        }
    }

    /**
     * Position in this list is the sort key used by SetComparator.
     */
    private static final List<String> SET_ORDER = ImmutableList.<String>builder()
            .add("LEGACY")
            .add("CORE")
            .add("NAXX")
            .add("GVG")
            .add("BRM")
            .add("TGT")
            .add("LOE")
            .add("OG")
            .add("KARA")
            .add("GANGS")
            .add("UNGORO")
            .add("ICECROWN")
            .add("LOOTAPALOOZA")
            .add("GILNEAS")
            .add("BOOMSDAY")
            .add("TROLL")
            .add("DALARAN")
            .add("ULDUM")
            .add("DRAGONS")
            .add("BLACK_TEMPLE")
            .add("SCHOLOMANCE")
            .add("DARKMOON_FAIRE")
            .add("THE_BARRENS")
            .add("STORMWIND")
            .add("ALTERAC_VALLEY")
            .add("THE_SUNKEN_CITY")
            .add("REVENDRETH")
            .build();

    public static List<String> getHeroes() {
        return HEROES;
    }

    /**
     * The four codes that SET_HEADER_MAP maps to stats_adventure drawables rather than
     * stats_expansion ones.
     */
    private static final List<String> ADVENTURES = ImmutableList.<String>builder()
            .add("NAXX")
            .add("BRM")
            .add("LOE")
            .add("KARA")
            .build();

    private static final Map<String, Integer> SET_NAME_MAP = ImmutableMap.<String, Integer>builder()
            .put("LEGACY", R.string.set_legacy)
            .put("CORE", R.string.set_core)
            .put("GVG", R.string.set_gvg)
            .put("TGT", R.string.set_tgt)
            .put("NAXX", R.string.set_naxx)
            .put("BRM", R.string.set_brm)
            .put("LOE", R.string.set_loe)
            .put("OG", R.string.set_og)
            .put("KARA", R.string.set_kara)
            .put("GANGS", R.string.set_gangs)
            .put("UNGORO", R.string.set_ungoro)
            .put("ICECROWN", R.string.set_icecrown)
            .put("LOOTAPALOOZA", R.string.set_lootapalooza)
            .put("GILNEAS", R.string.set_gilneas)
            .put("BOOMSDAY", R.string.set_boomsday)
            .put("TROLL", R.string.set_troll)
            .put("DALARAN", R.string.set_dalaran)
            .put("ULDUM", R.string.set_uldum)
            .put("DRAGONS", R.string.set_dragons)
            .put("BLACK_TEMPLE", R.string.set_black_temple)
            .put("SCHOLOMANCE", R.string.set_scholomance)
            .put("DARKMOON_FAIRE", R.string.set_darkmoon_faire)
            .put("THE_BARRENS", R.string.set_barrens)
            .put("STORMWIND", R.string.set_stormwind)
            .put("ALTERAC_VALLEY", R.string.set_alterac_valley)
            .put("THE_SUNKEN_CITY", R.string.set_sunken_city)
            .put("REVENDRETH", R.string.set_revendreth)
            .build();

    private static final Map<String, Integer> SET_ICON_MAP = ImmutableMap.<String, Integer>builder()
            .put("LEGACY", R.drawable.filter_set_legacy)
            .put("CORE", R.drawable.filter_set_core)
            .put("GVG", R.drawable.filter_set_gvg)
            .put("TGT", R.drawable.filter_set_tgt)
            .put("NAXX", R.drawable.filter_set_naxx)
            .put("BRM", R.drawable.filter_set_brm)
            .put("LOE", R.drawable.filter_set_loe)
            .put("OG", R.drawable.filter_set_og)
            .put("KARA", R.drawable.filter_set_kara)
            .put("GANGS", R.drawable.filter_set_gangs)
            .put("UNGORO", R.drawable.filter_set_ungoro)
            .put("ICECROWN", R.drawable.filter_set_icecrown)
            .put("LOOTAPALOOZA", R.drawable.filter_set_lootapalooza)
            .put("GILNEAS", R.drawable.filter_set_gilneas)
            .put("BOOMSDAY", R.drawable.filter_set_boomsday)
            .put("TROLL", R.drawable.filter_set_troll)
            .put("DALARAN", R.drawable.filter_set_dalaran)
            .put("ULDUM", R.drawable.filter_set_uldum)
            .put("DRAGONS", R.drawable.filter_set_dragons)
            .put("BLACK_TEMPLE", R.drawable.filter_set_black_temple)
            .put("SCHOLOMANCE", R.drawable.filter_set_scholomance)
            .put("DARKMOON_FAIRE", R.drawable.filter_set_darkmoon_faire)
            .put("THE_BARRENS", R.drawable.filter_set_barrens)
            .put("STORMWIND", R.drawable.filter_set_stormwind)
            .put("ALTERAC_VALLEY", R.drawable.filter_set_alterac_valley)
            .put("THE_SUNKEN_CITY", R.drawable.filter_set_sunken_city)
            .put("REVENDRETH", R.drawable.filter_set_revendreth)
            .build();

    private static final Map<String, Integer> HERO_ICON_MAP = ImmutableMap.<String, Integer>builder()
            .put("Demonhunter", R.drawable.hero_demonhunter)
            .put("Druid", R.drawable.hero_druid)
            .put("Hunter", R.drawable.hero_hunter)
            .put("Mage", R.drawable.hero_mage)
            .put("Paladin", R.drawable.hero_paladin)
            .put("Priest", R.drawable.hero_priest)
            .put("Rogue", R.drawable.hero_rogue)
            .put("Shaman", R.drawable.hero_shaman)
            .put("Warlock", R.drawable.hero_warlock)
            .put("Warrior", R.drawable.hero_warrior)
            .build();

    /**
     * Has no CORE entry, so getSetHeader returns the classic header for CORE, just as for unknown
     * codes.
     */
    private static final Map<String, Integer> SET_HEADER_MAP = ImmutableMap.<String, Integer>builder()
            .put("LEGACY", R.drawable.stats_expansion_classic)
            .put("GVG", R.drawable.stats_expansion_gvg)
            .put("TGT", R.drawable.stats_expansion_tgt)
            .put("OG", R.drawable.stats_expansion_og)
            .put("GANGS", R.drawable.stats_expansion_gangs)
            .put("UNGORO", R.drawable.stats_expansion_ungoro)
            .put("ICECROWN", R.drawable.stats_expansion_icecrown)
            .put("LOOTAPALOOZA", R.drawable.stats_expansion_lootapalooza)
            .put("GILNEAS", R.drawable.stats_expansion_gilneas)
            .put("BOOMSDAY", R.drawable.stats_expansion_boomsday)
            .put("TROLL", R.drawable.stats_expansion_troll)
            .put("DALARAN", R.drawable.stats_expansion_dalaran)
            .put("ULDUM", R.drawable.stats_expansion_uldum)
            .put("DRAGONS", R.drawable.stats_expansion_dragons)
            .put("BLACK_TEMPLE", R.drawable.stats_expansion_black_temple)
            .put("SCHOLOMANCE", R.drawable.stats_expansion_scholomance)
            .put("DARKMOON_FAIRE", R.drawable.stats_expansion_darkmoon_faire)
            .put("THE_BARRENS", R.drawable.stats_expansion_barrens)
            .put("STORMWIND", R.drawable.stats_expansion_stormwind)
            .put("ALTERAC_VALLEY", R.drawable.stats_expansion_alterac_valley)
            .put("THE_SUNKEN_CITY", R.drawable.stats_expansion_sunken_city)
            .put("REVENDRETH", R.drawable.stats_expansion_revendreth)
            .put("NAXX", R.drawable.stats_adventure_naxx)
            .put("BRM", R.drawable.stats_adventure_brm)
            .put("LOE", R.drawable.stats_adventure_loe)
            .put("KARA", R.drawable.stats_adventure_kara)
            .build();

    /**
     * Sort rank by card type, from Weapon 0 up to Location 4.
     */
    private static final Map<String, Integer> TYPE_ORDER = ImmutableMap.<String, Integer>builder()
            .put("Weapon", 0)
            .put("Spell", 1)
            .put("Hero", 2)
            .put("Minion", 3)
            .put("Location", 4)
            .build();

    /**
     * Resolves the resource id from getSetName(String) into text using the context's resources.
     */
    public static String getSetName(Context context, String set) {
        return context.getString(getSetName(set));
    }

    public static int getSetName(String set) {
        // Unknown or null set codes fall back to the LEGACY name.
        return SET_NAME_MAP.containsKey(set) ? SET_NAME_MAP.get(set) : R.string.set_legacy;
    }

    public static int getSetHeader(String set) {
        return SET_HEADER_MAP.containsKey(set) ? SET_HEADER_MAP.get(set) : R.drawable.stats_expansion_classic;
    }

    public static int getSetIcon(String set) {
        return SET_ICON_MAP.containsKey(set) ? SET_ICON_MAP.get(set) : R.drawable.filter_set_legacy;
    }

    /**
     * Unknown classes get the Druid portrait.
     */
    public static int getHeroIcon(String heroClass) {
        return HERO_ICON_MAP.containsKey(heroClass) ? HERO_ICON_MAP.get(heroClass) : R.drawable.hero_druid;
    }

    public static int getTypeOrder(String type) {
        // Unknown types return 0, the same rank as Weapon, so they sort together with weapons.
        return TYPE_ORDER.containsKey(type) ? TYPE_ORDER.get(type) : 0;
    }

    /**
     * Counts cards per mana cost, each entry adding its copy count. Returns eight values for costs
     * 0 to 7, where index 7 collects every cost of 7 or more. Example: one 3-cost card and two
     * copies of a 9-cost card give [0,0,0,1,0,0,0,2]. A null deck yields an empty list rather than
     * eight zeros.
     */
    public static List<Integer> getManaDistribution(Deck deck) {
        if (deck == null) {
            return new ArrayList<>();
        }
        Multiset<Integer> manaDistribution = HashMultiset.create();
        for (int i = 0; i < deck.size(); i++) {
            Pair<Card, Integer> data = deck.getCard(i);
            Integer cost = data.first.getCost();
            // Clamps at the top only: a cost of 10 lands in bucket 7.
            manaDistribution.add(cost < MAX_MANA_IN_GRAPH ? cost : MAX_MANA_IN_GRAPH, data.second);
        }
        List<Integer> manaList = new ArrayList<>();
        // Asking the multiset for each cost from 0 to 7 fills absent costs with 0, so the list
        // length is fixed.
        for (int i = 0; i <= MAX_MANA_IN_GRAPH; i++) {
            manaList.add(manaDistribution.count(i));
        }
        return manaList;
    }

    /**
     * Returns the pair (cost to craft every copy in the deck, cost to craft only the copies not
     * owned). Example: two copies at a crafting cost of 400 with one owned give 800 and 400. A
     * null deck gives (0, 0).
     */
    public static Pair<Integer, Integer> getCraftingCost(Deck deck) {
        int craftAll;
        int craftMissing;
        if (deck == null) {
            craftAll = 0;
            craftMissing = 0;
        } else {
            craftAll = 0;
            craftMissing = 0;
            for (int i = 0; i < deck.size(); i++) {
                Pair<Card, Integer> data = deck.getCard(i);
                int craftingCost = CardUtils.getCraftingCost(data.first);
                craftAll += data.second * craftingCost;
                // Owning more copies than the deck uses clamps the missing count at 0, so surplus
                // copies never lower the sum.
                craftMissing += Math.max(data.second - data.first.getNumberOfOwnedCards(), 0) * craftingCost;
            }
        }
        return Pair.create(craftAll, craftMissing);
    }

    /**
     * Counts cards by type string, each entry adding its copy count, so two copies of a minion add
     * 2 to Minion. A null deck gives an empty multiset.
     */
    public static Multiset<String> getTypeSet(Deck deck) {
        Multiset<String> typeDistribution;
        if (deck == null) {
            typeDistribution = HashMultiset.create();
        } else {
            typeDistribution = HashMultiset.create();
            for (int i = 0; i < deck.size(); i++) {
                Pair<Card, Integer> data = deck.getCard(i);
                typeDistribution.add(data.first.getType(), data.second);
            }
        }
        return typeDistribution;
    }
}
