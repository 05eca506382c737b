/*
 * Loads the bundled card list off the UI thread: doInBackground opens the asset json/cards.json,
 * Jackson parses it into JSONCard objects, and convertJSONCard turns each into a Card, normalising
 * the case of type, rarity, race and classes and folding some set codes together. The resulting
 * Card collection, or null if reading failed, goes to the optional CardLoaderCallback in
 * onPostExecute, which AsyncTask runs on the main thread. As an AsyncTask, each instance can be
 * executed only once.
 */
package branobex.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.collect.Lists;

import branobex.dao.Card;
import branobex.model.JSONCard;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public class JSONCardLoader extends AsyncTask<Void, Void, Collection<Card>> {

	private final Context context;
	private final CardLoaderCallback callback;

	public JSONCardLoader(Context context, CardLoaderCallback callback) {
		// Keeps the application context rather than the caller's, so the background task holds no
		// reference to a shorter-lived component.
		this.context = context.getApplicationContext();
		this.callback = callback;
	}

	@Override
	protected Collection<Card> doInBackground(Void... params) {
		try {
			return readJSONAssets().values();
		} catch (IOException e) {
			// An unreadable or unparsable asset yields null, which onPostExecute passes on
			// unchanged, so callbacks must handle a null collection.
			return null;
		}
	}

	@Override
	protected void onPostExecute(Collection<Card> result) {
		if (callback == null)
			return;
		callback.onCardsLoaded(result);
	}

	private Map<String, Card> readJSONAssets() throws IOException {
		Map<String, Card> cardMap = null;
		InputStream cardsInputStream = null;
		try {
			final AssetManager assetManager = context.getAssets();
			cardMap = new HashMap<String, Card>();
			cardsInputStream = assetManager.open("json/cards.json");
			final List<JSONCard> cards = readCardsFromJsonAsset(cardsInputStream);
			for (final JSONCard card : cards) {
				final Card dbCard = convertJSONCard(card);
				// The map is keyed by card id, so a later entry with a repeated id replaces the
				// earlier one in the returned values.
				cardMap.put(card.getId(), dbCard);
			}
			cardsInputStream.close();
		} finally {
			if (cardsInputStream != null)
				try {
					cardsInputStream.close();
				} catch (IOException e) {
				}
		}
		return cardMap;
	}

	private List<JSONCard> readCardsFromJsonAsset(final InputStream inputStream) throws IOException {
		final ObjectMapper mapper = new ObjectMapper();
		return mapper.readValue(inputStream, new TypeReference<List<JSONCard>>() {
		});
	}

	private String capitalize(final String value) {
		if (TextUtils.isEmpty(value)) {
			return value;
		}
		// Upper-cases the first letter and lower-cases the rest, e.g. "LEGENDARY" becomes
		// "Legendary"; null and empty values come back unchanged.
		return value.substring(0, 1).toUpperCase() + value.substring(1).toLowerCase();
	}

	private String capitalize(final List<String> values) {
		if (values != null && values.size() > 0) {
			// Capitalises each element the same way, drops null elements and joins the rest with
			// ';', e.g. ["MAGE", "ROGUE"] becomes "Mage;Rogue"; a null or empty list gives "".
			return Joiner.on(';').skipNulls().join(Lists.transform(values, new Function<String, String>() {
						@Override
						@NullableDecl
						public String apply(@NullableDecl String input) {
							if (input == null) {
								return null;
							}
							return input.substring(0, 1).toUpperCase() + input.substring(1).toLowerCase();
						}
					})
			);
		}
		return "";
	}

	private String sanitizeSet(final String set) {
		// Folds the two listed set codes into LEGACY and the two dragon codes into DRAGONS; any
		// other code is kept as it is.
		if (set.equals("EXPERT1") || set.equals("DEMON_HUNTER_INITIATE")) {
			return "LEGACY";
		} else if (set.equals("DRAGONS") || set.equals("YEAR_OF_THE_DRAGON")) {
			return "DRAGONS";
		}
		return set;
	}

	private Card convertJSONCard(JSONCard card) {
		// The image name is derived from the id, e.g. id "ABC_001" gives "ABC_001.webp", while
		// type, rarity, race and classes pass through the capitalize overloads.
		return new Card(
				card.getId(), 			//cardId
				card.getDbfId(),		//dbfId
				card.getName(),			//name
				capitalize(card.getType()),		//type
				capitalize(card.getRarity()),	//rarity
				card.getCost(),		//cost
				card.getAttack(),		//attack
				card.getDurability(), 	//durability
				card.getHealth(), 		//health
				card.getText(), 		//text
				card.getFlavor(),		//flavor
				card.getArtist(),		//artist
				card.getCollectible(),		//collectible

				capitalize(card.getRace()), //race
				capitalize(card.getClasses()), //classes
				card.getMultiClassGroup(),
				card.getId() + ".webp",		//imageName
				sanitizeSet(card.getSet()),		//set
				card.getCombinedEntourage(),			//entourage
				0,
				0,
				0,
				0,
				0,
				0,
				0,
				0,
				null
		);
	}

	public interface CardLoaderCallback {
		public void onCardsLoaded(Collection<Card> cards);
	}

}
