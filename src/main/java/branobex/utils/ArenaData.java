/*
 * Aggregates a list of arena runs into overall totals and per-hero statistics. Each mutator (set,
 * add, remove) calls calculateStats, which resets every counter through init and then adds each
 * run's wins, losses, gold, dust, packs and card counts both to the totals and to that run's hero
 * entry. Getters derive averages, win rates and hero rankings from these sums, so they reflect the
 * list as of the last mutator call.
 */
package branobex.utils;

import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import branobex.dao.ArenaRun;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArenaData {
	private List<ArenaRun> arenaRuns;
	private Map<String, HeroStatistics> heroStatisticsMap;

	private int wins;
	private int losses;
	private int gold;
	private int dust;
	private int packs;
	private int regularCards;
	private int goldenCards;

	/**
	 * The list starts empty, so calculateStats leaves every total at zero and a zeroed entry for
	 * each hero.
	 */
	public ArenaData() {
		arenaRuns = new ArrayList<>();
		init();
		calculateStats();
	}

	private void init() {
		wins = 0;
		losses = 0;
		gold = 0;
		dust = 0;
		packs = 0;
		regularCards = 0;
		goldenCards = 0;

		// The hero map is rebuilt on every call, so per-hero counters are cleared along with the
		// totals.
		List<String> heroes = DeckUtils.getHeroes();
		heroStatisticsMap = new HashMap<>(heroes.size());
		for (String hero : heroes) {
			heroStatisticsMap.put(hero, new HeroStatistics(hero));
		}
	}

	public void setArenaRuns(List<ArenaRun> arenaRuns) {
		this.arenaRuns = arenaRuns;
		calculateStats();
	}

	public void addArenaRun(int position, ArenaRun arenaRun) {
		arenaRuns.add(position, arenaRun);
		calculateStats();
	}

	public void removeArenaRun(int position) {
		arenaRuns.remove(position);
		calculateStats();
	}

	public ArenaRun getArenaRun(int position) {
		return arenaRuns.get(position);
	}

	private void calculateStats() {
		init();
		for (ArenaRun arenaRun : arenaRuns) {
			int wins = arenaRun.getWins();
			int losses = arenaRun.getLosses();
			int rewardGold = arenaRun.getRewardGold();
			int rewardDust = arenaRun.getRewardDust();
			int packCount = arenaRun.getPackCount();
			int regularCards = arenaRun.getCardCount("Regular");
			int goldenCards = arenaRun.getCardCount("Golden");

			// A run whose hero class is not among DeckUtils.getHeroes gets a null lookup, and the
			// increment below throws NullPointerException.
			HeroStatistics heroStatistics = heroStatisticsMap.get(arenaRun.getHeroClass());
			heroStatistics.runs++;
			heroStatistics.wins += wins;
			heroStatistics.losses += losses;
			heroStatistics.gold += rewardGold;
			heroStatistics.dust += rewardDust;
			heroStatistics.packs += packCount;
			heroStatistics.regularCards += regularCards;
			heroStatistics.goldenCards += goldenCards;

			this.wins += wins;
			this.losses += losses;
			this.gold += rewardGold;
			this.dust += rewardDust;
			this.packs += packCount;
			this.regularCards += regularCards;
			this.goldenCards += goldenCards;
		}
	}

	public int getSize() {
		return arenaRuns.size();
	}

	public int getGames() {
		return wins + losses;
	}

	public int getWins() {
		return wins;
	}

	public int getLosses() {
		return losses;
	}

	public int getGold() {
		return gold;
	}

	public int getDust() {
		return dust;
	}

	public int getPacks() {
		return packs;
	}

	public double getAvgGold() {
		// Average gold per run, 0 with no runs; e.g. 450 gold over 3 runs gives 150.0.
		return arenaRuns.size() == 0 ? 0 : (double)gold / arenaRuns.size();
	}

	public int getRegularCards() {
		return regularCards;
	}

	public int getGoldenCards() {
		return goldenCards;
	}

	public int indexOfArenaRun(ArenaRun arenaRun) {
		return arenaRuns.indexOf(arenaRun);
	}

	public double getAvgWins() {
		return arenaRuns.size() == 0 ? 0 : (double)wins / arenaRuns.size();
	}

	public double getAvgWins(String hero) {
		HeroStatistics heroStatistics = heroStatisticsMap.get(hero);
		return heroStatistics.getAvgWins();
	}

	public double getWinRate() {
		// Percentage of games won, e.g. 7 wins and 3 losses give 70.0; 0 when no games were
		// played.
		return wins + losses == 0 ? 0 : wins * 100d / (wins + losses);
	}

	public double getWinRate(String hero) {
		HeroStatistics heroStatistics = heroStatisticsMap.get(hero);
		return heroStatistics.getWinRate();
	}

	/**
	 * With no runs a fixed entry is returned; otherwise only heroes with at least one run are
	 * compared, and ties go to the first one met in HashMap iteration order.
	 */
	public HeroStatistics getMaxWinRateHero() {
		if (arenaRuns.size() == 0) {
			return heroStatisticsMap.get("Demonhunter");
		}
		return Collections.max(getFilteredHeroStatistics(heroStatisticsMap.values()),
				(hero1, hero2) -> Double.compare(hero1.getWinRate(), hero2.getWinRate()));
	}

	public HeroStatistics getMinWinRateHero() {
		if (arenaRuns.size() == 0) {
			return heroStatisticsMap.get("Demonhunter");
		}
		return Collections.min(getFilteredHeroStatistics(heroStatisticsMap.values()),
				(hero1, hero2) -> Double.compare(hero1.getWinRate(), hero2.getWinRate()));
	}

	public HeroStatistics getMostPickedHero() {
		if (arenaRuns.size() == 0) {
			return heroStatisticsMap.get("Demonhunter");
		}
		return Collections.max(heroStatisticsMap.values(),
				(hero1, hero2) -> Integer.compare(hero1.getRuns(), hero2.getRuns()));
	}

	/**
	 * Unlike the win-rate pickers, every hero is compared here, so the result may have zero runs.
	 */
	public HeroStatistics getLeastPickedHero() {
		if (arenaRuns.size() == 0) {
			return heroStatisticsMap.get("Demonhunter");
		}
		return Collections.min(heroStatisticsMap.values(),
				(hero1, hero2) -> Integer.compare(hero1.getRuns(), hero2.getRuns()));
	}

	/**
	 * Copies Guava's lazy filtered view into a list holding only heroes with runs.
	 */
	private ArrayList<HeroStatistics> getFilteredHeroStatistics(Collection<HeroStatistics> stats) {
		return Lists.newArrayList(Iterables.filter(stats, input -> input.runs > 0));
	}

	/**
	 * Per-hero counters, written directly by calculateStats through the private fields and reset
	 * by replacing the whole object in init.
	 */
	public static class HeroStatistics {
		private String hero;
		private int runs;

		private int wins;
		private int losses;
		private int gold;
		private int dust;
		private int packs;
		private int regularCards;
		private int goldenCards;

		public HeroStatistics(String hero) {
			this.hero = hero;
		}

		public String getHero() {
			return hero;
		}

		public int getRuns() {
			return runs;
		}

		public int getWins() {
			return wins;
		}

		public int getLosses() {
			return losses;
		}

		public int getGold() {
			return gold;
		}

		public int getDust() {
			return dust;
		}

		public int getPacks() {
			return packs;
		}

		public double getAvgWins() {
			return runs == 0 ? 0 : (double)wins / runs;
		}

		public double getWinRate() {
			return wins + losses == 0 ? 0 : wins * 100d / (wins + losses);
		}
	}
}
