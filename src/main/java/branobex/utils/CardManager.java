/*
 * Process-wide holder of the card catalogue, keyed by card id in insertion order. loadCards either
 * hands itself to JSONCardLoader as the callback, whose onCardsLoaded merges stored rows into the
 * new cards, rewrites the table and records version 56, or runs DBCardLoader to read the table in
 * the background. Both paths post CardsInitialized; until the map is assigned the card getters
 * throw, so callers wait for that event or check isInitialized.
 */
package branobex.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;
import com.google.common.collect.Maps;
import com.google.common.collect.Ordering;

import branobex.BranoBexApplication;
import branobex.dao.Card;
import branobex.dao.CardDao;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class CardManager implements JSONCardLoader.CardLoaderCallback {
	private static CardManager cardManager;
	private final BranoBexApplication application;
	private final Preferences preferences;
	private final CardDao cardDao;
	/**
	 * volatile so a map assigned on another thread becomes visible to readers.
	 */
	private volatile Map<String, Card> cards;
	/**
	 * Set codes counted as Standard by getStandardCards and getCardsForHero.
	 */
	private ImmutableSet<String> standardSets = ImmutableSet.of("CORE",
			"THE_BARRENS",
			"STORMWIND",
			"ALTERAC_VALLEY",
			"THE_SUNKEN_CITY",
			"REVENDRETH");

	protected CardManager(Context context) {
		this.application = (BranoBexApplication)context.getApplicationContext();
		this.preferences = Preferences.getInstance(context);
		this.cardDao = application.getDaoSession().getCardDao();
	}

	/**
	 * synchronized so concurrent first calls create only one instance; the context passed on later
	 * calls is ignored.
	 */
	public static synchronized CardManager getInstance(Context context) {
		if (cardManager == null) {
			cardManager = new CardManager(context);
		}

		return cardManager;
	}

	public void loadCards() {
		// A stored version below 56, including the default 0 on first run, forces a load from
		// JSON.
		if (preferences.getInt(Preferences.LOADED_VERSION, 0) < 56) {
			new JSONCardLoader(application, this).execute();
		} else {
			new DBCardLoader().execute();
		}
	}

	@Override
	public void onCardsLoaded(Collection<Card> cards) {
		Preconditions.checkNotNull(cards);

		// Save the current card information
		Map<String, Card> currentCards = new HashMap<>();
		// Rows are read before the delete below so each new card can pass its old row to
		// updateCount; a card with no old row passes null.
		for (Card card : cardDao.loadAll()) {
			currentCards.put(card.getId(), card);
		}

		List<Card> sortedCards = new ArrayList<>(cards);
		Collections.sort(sortedCards, new OrderingAlphabetically());

		// Cards go in sorted by search text, an order the LinkedHashMap keeps for getCards.
		this.cards = new LinkedHashMap<>();
		// Add the counts to all the new cards and save them
		for (Card card : sortedCards) {
			card.updateCount(currentCards.get(card.getId()));
			this.cards.put(card.getId(), card);
		}

		// Delete the old ones and add all the new ones
		cardDao.deleteAll();
		cardDao.insertOrReplaceInTx(this.cards.values());

		// The version is recorded only after the table is rewritten, so an earlier failure leaves
		// the next loadCards to retry the JSON load.
		preferences.set(Preferences.LOADED_VERSION, 56);

		EventBus.getDefault().post(new Event.CardsInitialized());
	}

	public Collection<Card> getCards() {
		return Collections.unmodifiableCollection(cards.values());
	}

	public Collection<Card> getCollectibleCards() {
		// Maps.filterValues gives a live view that filters on each access, bound to the map
		// assigned at call time, not to a later replacement.
		return Maps.filterValues(cards, Card::getCollectible).values();
	}

	public Collection<Card> getStandardCards() {
		return Maps.filterValues(cards, card -> card.getCollectible() && standardSets.contains(card.getSet())).values();
	}

	public Collection<Card> getCardsForHero(String hero, boolean standardOnly) {
		return Maps.filterValues(cards, card ->
				card.getCollectible() &&
						(!standardOnly || standardSets.contains(card.getSet()))
						&& card.isUsableForHero(hero)
		).values();
	}

	public Card getCard(String id) {
		return cards.get(id);
	}

	public Card getCard(int dbfID) {
		// Linear scan; Iterables.find throws NoSuchElementException when no card has that dbfId.
		return Iterables.find(cards.values(), card -> dbfID == card.getDbfId());
	}

	public Set<String> getStandardSets() {
		return standardSets;
	}

	public boolean isInitialized() {
		return cards != null && !cards.isEmpty();
	}

	@Retention(RetentionPolicy.SOURCE)
	public @interface Sorting {}
	public static final int SORT_ALPHABETICALLY = 0;
	public static final int SORT_BY_COST = 1;
	public static final int SORT_BY_CLASS = 2;

	public static class OrderingAlphabetically extends Ordering<Card> {
		@Override
		public int compare(Card card1, Card card2) {
			return card1.getSearch().compareTo(card2.getSearch());
		}
	}

	public static class OrderingByCost extends Ordering<Card> {
		@Override
		public int compare(Card card1, Card card2) {
			return Integer.compare(intValue(card1.getCost()), intValue(card2.getCost()));
		}

		private int intValue(Integer integer) {
			return integer == null ? 0 : integer;
		}
	}

	public static class OrderingByClass extends Ordering<Card> {
		@Override
		public int compare(Card card1, Card card2) {
			// Orders class cards before neutral ones; two cards of the same kind compare equal, so
			// a stable sort keeps their prior order.
			if ((isNeutralCard(card1) && isNeutralCard(card2))
					|| (!isNeutralCard(card1) && !isNeutralCard(card2))) {
				return 0;
			} else if (isNeutralCard(card1)) {
				return 1;
			}

			return -1;
		}

		private boolean isNeutralCard(Card card) {
			return card.getClasses().contains("Neutral");
		}
	}

	private class DBCardLoader extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			Map<String, Card> cards = new LinkedHashMap<>();
			List<Card> cardList = cardDao.queryBuilder().orderAsc(CardDao.Properties.Name).list();
			for (Card card : cardList) {
				cards.put(card.getId(), card);
			}
			// Published only once filled, so readers never see a partial map.
			CardManager.this.cards = cards;
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			Timber.d("onPostExecute");
			EventBus.getDefault().post(new Event.CardsInitialized());
		}
	}
}
