/*
 * Dust values by rarity: what a collectible card's owned copies disenchant for, and what one
 * normal copy costs to craft.
 */
package branobex.utils;

import com.google.common.collect.ImmutableMap;

import branobex.dao.Card;

import java.util.Map;

public class CardUtils {
	private static Map<String, Integer> NORMAL_CRAFT_MAP = ImmutableMap.<String, Integer>builder()
			.put("Common", 40)
			.put("Rare", 100)
			.put("Epic", 400)
			.put("Legendary", 1600)
			.build();
	private static Map<String, Integer> NORMAL_DISENCHANT_MAP = ImmutableMap.<String, Integer>builder()
			.put("Common", 5)
			.put("Rare", 20)
			.put("Epic", 100)
			.put("Legendary", 400)
			.build();
	private static Map<String, Integer> GOLDEN_DISENCHANT_MAP = ImmutableMap.<String, Integer>builder()
			.put("Common", 50)
			.put("Rare", 100)
			.put("Epic", 400)
			.put("Legendary", 1600)
			.build();

	/**
	 * Unknown rarities and non-collectible cards give 0; e.g. an Epic with 2 regular and 1 golden
	 * copy gives 100*2 + 400*1 = 600.
	 */
	public static int getDisenchantValue(Card card) {
		return NORMAL_DISENCHANT_MAP.containsKey(card.getRarity()) && card.getCollectible()
				? (NORMAL_DISENCHANT_MAP.get(card.getRarity()) * card.getRegularCount()) +
				(GOLDEN_DISENCHANT_MAP.get(card.getRarity()) * card.getGoldenCount())
				: 0;
	}

	/**
	 * Cost of one regular copy, independent of owned counts; 0 for an unknown rarity or a
	 * non-collectible card.
	 */
	public static int getCraftingCost(Card card) {
		return NORMAL_CRAFT_MAP.containsKey(card.getRarity()) && card.getCollectible()
				? NORMAL_CRAFT_MAP.get(card.getRarity())
				: 0;
	}
}
