/*
 * Aggregates a card collection into owned-versus-total figures for display. The constructor runs
 * one pass in which each collectible card outside CORE is counted under the "Wild" group and under
 * its own set code, and also under "Standard" when its set is listed in standardSets. Rarity,
 * playable, regular, golden, disenchant value and completion cost figures exist for all these
 * groups, while race and class figures exist only for Wild and Standard. The getters read these
 * multisets, where an element's count is a running sum.
 */
package branobex.utils;

import android.text.TextUtils;

import androidx.core.util.Pair;

import com.google.common.collect.HashMultiset;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.google.common.collect.Multiset;

import branobex.BranoBexApplication;
import branobex.dao.Card;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Statistics {
	private static final String STANDARD_SET = "Standard";
	private static final String WILD_SET = "Wild";
	/**
	 * Maps keyed by group name, where each multiset counts copies per rarity, race or class in
	 * that group.
	 */
	private Map<String, HashMultiset<String>> rarityMap;
	private Map<String, HashMultiset<String>> ownedRarityMap;
	private Map<String, HashMultiset<String>> raceMap;
	private Map<String, HashMultiset<String>> ownedRaceMap;
	private Map<String, HashMultiset<String>> classMap;
	private Map<String, HashMultiset<String>> ownedClassMap;
	/**
	 * Flat multisets whose elements are group names and whose counts are summed numbers, e.g. the
	 * count of "Wild" in playableCards is the sum of the maximum copies of all Wild cards.
	 */
	private Multiset<String> collectionValue;
	private Multiset<String> completionCost;
	private Multiset<String> playableCards;
	private Multiset<String> ownedPlayableCards;
	private Multiset<String> ownedRegularCards;
	private Multiset<String> ownedGoldenCards;
	private Collection<Card> cards;
	/**
	 * Set codes that also count toward the Standard group.
	 */
	private ImmutableSet<String> standardSets = ImmutableSet.of(
			"CORE",
			"THE_BARRENS",
			"STORMWIND",
			"ALTERAC_VALLEY",
			"THE_SUNKEN_CITY",
			"REVENDRETH");

	public Statistics(Collection<Card> cards) {
		this.cards = cards;

		init();
		// init must run first, because calculateStats adds into the collections that init creates.
		calculateStats();
	}

	private void init() {
		playableCards = HashMultiset.create();
		ownedPlayableCards = HashMultiset.create();
		ownedRegularCards = HashMultiset.create();
		ownedGoldenCards = HashMultiset.create();
		collectionValue = HashMultiset.create();
		completionCost = HashMultiset.create();
		rarityMap = new HashMap<>();
		ownedRarityMap = new HashMap<>();
		raceMap = new HashMap<>();
		ownedRaceMap = new HashMap<>();
		classMap = new HashMap<>();
		ownedClassMap = new HashMap<>();
	}

	private void calculateStats() {
		for (Card card : cards) {
			if (!card.getCollectible())
				continue;
			// cards of the CORE set are left out of all statistics
			if (card.getSet().equals("CORE"))
				continue;
			addGameModeOnlyStats(card, WILD_SET);
			addStatsForGroup(card, WILD_SET);
			addStatsForGroup(card, card.getSet());
			if (standardSets.contains(card.getSet())) {
				addGameModeOnlyStats(card, STANDARD_SET);
				addStatsForGroup(card, STANDARD_SET);
			}
		}
	}

	private void addGameModeOnlyStats(Card card, String group) {
		// Total is the card's maximum copies and owned is its owned copies; both are added per
		// race and per class, so a card with two classes adds to both.
		int total = card.getMaxNumberOfCards();
		int owned = card.getNumberOfOwnedCards();
		createMultisetForKey(raceMap, group);
		createMultisetForKey(ownedRaceMap, group);
		createMultisetForKey(classMap, group);
		createMultisetForKey(ownedClassMap, group);
		if (!TextUtils.isEmpty(card.getRace())) {
			raceMap.get(group).add(card.getRace(), total);
			ownedRaceMap.get(group).add(card.getRace(), owned);
		}
		if (!card.getClasses().isEmpty()) {
			for (final String className : card.getClasses()) {
				classMap.get(group).add(className, total);
				ownedClassMap.get(group).add(className, owned);
			}
		} else {
			// Cards with an empty class list count as Neutral.
			classMap.get(group).add("Neutral", total);
			ownedClassMap.get(group).add("Neutral", owned);
		}
	}

	private void addStatsForGroup(Card card, String group) {
		int totalCards = card.getMaxNumberOfCards();
		// The missing copies, total minus owned, scale the crafting cost below, e.g. a card with a
		// maximum of 2 and 1 owned adds its crafting cost once.
		int ownedCards = card.getNumberOfOwnedCards();
		playableCards.add(group, totalCards);
		ownedPlayableCards.add(group, ownedCards);
		ownedRegularCards.add(group, card.getRegularCount());
		ownedGoldenCards.add(group, card.getGoldenCount());

		collectionValue.add(group, CardUtils.getDisenchantValue(card));
		// crafting cost of the copies still missing
		completionCost.add(group, CardUtils.getCraftingCost(card) * (totalCards - ownedCards));
		// Created on first use, so the get calls below find a multiset for this group.
		createMultisetForKey(rarityMap, group);

		createMultisetForKey(ownedRarityMap, group);

		rarityMap.get(group).add(card.getRarity(), totalCards);
		ownedRarityMap.get(group).add(card.getRarity(), ownedCards);
	}

	private void createMultisetForKey(Map<String, HashMultiset<String>> map, String key) {
		if (map.containsKey(key))
			return;
		map.put(key, HashMultiset.<String>create());
	}

	public List<String> getAvailableRaces(String group) {
		// Only the Wild and Standard groups have race and class entries, so a per-set code or a
		// group that no card reached has no entry here.
		final ArrayList<String> races = Lists.newArrayList(raceMap.get(group).elementSet());
		Collections.sort(races);
		return races;
	}

	public List<String> getAvailableClasses(String group) {
		final ArrayList<String> classes = Lists.newArrayList(classMap.get(group).elementSet());
		Collections.sort(classes);
		return classes;
	}

	//Returns (owned, overall) pair in a rarity group
	public Pair<Integer, Integer> getRarityCounts(String group, String rarity) {
		// Multiset.count is 0 for an unseen element, so a rarity absent from an existing group
		// reads as (0, 0).
		return Pair.create(ownedRarityMap.get(group).count(rarity), rarityMap.get(group).count(rarity));
	}

	public Pair<Integer, Integer> getClassCounts(String group, String className) {
		return Pair.create(ownedClassMap.get(group).count(className), classMap.get(group).count(className));
	}

	public Pair<Integer, Integer> getRaceCounts(String group, String race) {
		return Pair.create(ownedRaceMap.get(group).count(race), raceMap.get(group).count(race));
	}

	//Returns (owned, overall) pair for the playable cards
	public Pair<Integer, Integer> getPlayableCardsCount(String group) {
		return Pair.create(ownedPlayableCards.count(group), playableCards.count(group));
	}

	public Pair<Integer, Integer> getRegularCardsCount(String group) {
		// Regular and golden owned counts are set against the same playable total as the overall
		// owned count.
		return Pair.create(ownedRegularCards.count(group), playableCards.count(group));
	}

	public Pair<Integer, Integer> getGoldenCardsCount(String group) {
		return Pair.create(ownedGoldenCards.count(group), playableCards.count(group));
	}

	public int getCollectionValue(String group) {
		return collectionValue.count(group);
	}

	public int getCompletionCost(String group) {
		return completionCost.count(group);
	}

	public String getPlayableCardsString(String group) {
		return getCombinedNumbers(ownedPlayableCards.count(group), playableCards.count(group));
	}

	private String getCombinedNumbers(int currentCards, int totalCards) {
		// E.g. 30 owned of 40 gives "(30 / 40)   75%".
		return "(" + getAbsoluteNumbersString(currentCards, totalCards) + ")   " + getPercentageString(currentCards, totalCards);
	}

	private String getPercentageString(int currentCards, int totalCards) {
		return String.valueOf(getPercentage(currentCards, totalCards)) + "%";
	}

	private String getAbsoluteNumbersString(int currentCards, int totalCards) {
		return String.valueOf(currentCards) + " / " + String.valueOf(totalCards);
	}

	private int getPercentage(float current, float total) {
		// Float division keeps the fraction before rounding; 0 of 0 gives NaN, which Math.round
		// turns into 0.
		return Math.round(current / total * 100);
	}

	public String convertGameMode(int gameMode) {
		// Any value other than STANDARD, including the default WILD, is Wild.
		return (gameMode == BranoBexApplication.STANDARD) ? STANDARD_SET : WILD_SET;
	}
}
