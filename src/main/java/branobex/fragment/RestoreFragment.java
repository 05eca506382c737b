/*
 * Restores a JSON backup from a content URI on a background AsyncTask started in onCreate. It
 * reports the outcome to the host activity through RestoreListener, together with the fragment's
 * tag. doRestore reads the whole file, rejects versions above 2, then replaces cards, deck
 * entries, decks and arena runs in that order. Subclasses override doRestore or updateCards to
 * read other formats, as ImportFragment does. The instance is retained, so the task and fragment
 * outlive activity recreation, while the listener is reset on each attach and detach.
 */
package branobex.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.google.common.io.CharStreams;

import branobex.BranoBexApplication;
import branobex.dao.ArenaRun;
import branobex.dao.ArenaRunDao;
import branobex.dao.Card;
import branobex.dao.Deck;
import branobex.dao.DeckDao;
import branobex.dao.DeckEntry;
import branobex.dao.DeckEntryDao;
import branobex.utils.CardManager;
import branobex.utils.Preferences;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class RestoreFragment extends Fragment {
    private static final String JSON_VERSION_FIELD = "version";
    private static final String JSON_CARDS_ROOT = "cards";
    private static final String JSON_DECK_ENTRY_ROOT = "deckEntries";
    private static final String JSON_DECK_ROOT = "decks";
    private static final String JSON_ARENA_RUNS_ROOT = "runs";

    /**
     * Result codes returned by doRestore. Only STATE_SUCCESS counts as success in onPostExecute.
     */
    protected static final int STATE_FAILED = 0;
    protected static final int STATE_SUCCESS = 1;

    private static final String BUNDLE_URI = "uri";

    protected Uri restoreUri;
    private RestoreListener listener;
    protected String tag;
    protected BranoBexApplication application;
    protected Preferences preferences;

    /**
     * The fragment must be given this bundle as its arguments. onCreate reads the URI back and has
     * no fallback if the arguments are missing.
     */
    public static Bundle createBundle(Uri restoreUri) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(BUNDLE_URI, restoreUri);

        return bundle;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With the instance retained, onCreate is not called again when the activity is recreated,
        // so the task starts only once per fragment.
        setRetainInstance(true);

        restoreUri = getArguments().getParcelable(BUNDLE_URI);
        application = (BranoBexApplication) getContext().getApplicationContext();
        preferences = Preferences.getInstance(getContext());
        new ImportTask().execute();
    }

    protected Integer doRestore() throws Exception {
        Context context = requireContext();
        InputStream stream = context.getContentResolver().openInputStream(restoreUri);
        JSONObject json;
        // Closing the reader closes the stream as well.
        try (Reader reader = new InputStreamReader(stream)) {
            json = new JSONObject(CharStreams.toString(reader));
        }

        int version = json.getInt(JSON_VERSION_FIELD);

        // Versions up to 2 are accepted. A higher version returns failure before anything is
        // written. A missing version field throws JSONException, which ImportTask also reports as
        // failure.
        if (version > 2) {
            return STATE_FAILED;
        }

        // Each step writes in its own transaction. If a later step throws, the earlier ones stay
        // written.
        updateCards(json);
        importDeckEntries(json);
        importDecks(json);
        importArenaRuns(json);

        return STATE_SUCCESS;
    }

    /**
     * Backup entries with unknown ids are logged and skipped. Cards not in the backup keep their
     * current values, yet all cards are written back.
     */
    protected void updateCards(JSONObject json) throws JSONException
    {
        CardManager cardManager = CardManager.getInstance(getContext());
        JSONArray jsonCards = json.getJSONArray(JSON_CARDS_ROOT);

        for (int i = 0; i < jsonCards.length(); i++) {
            JSONObject jsonCard = jsonCards.getJSONObject(i);
            String cardId = jsonCard.getString("id");
            Card card = cardManager.getCard(cardId);

            if (card != null) {
                card.fromJSON(jsonCard);
            } else {
                Timber.w("Failed to restore card %s", cardId);
            }
        }

        application
                .getDaoSession()
                .getCardDao()
                .insertOrReplaceInTx(cardManager.getCards());
    }

    /**
     * Every entry is parsed before the table is touched, so a missing key or a bad entry throws
     * with the old rows intact. After that, the table's contents are replaced entirely. An empty
     * array leaves it empty.
     */
    protected void importDeckEntries(JSONObject json) throws JSONException
    {
        List<DeckEntry> entries = new ArrayList<>();
        JSONArray jsonEntries = json.getJSONArray(JSON_DECK_ENTRY_ROOT);

        for (int i = 0; i < jsonEntries.length(); i++) {
            JSONObject jsonEntry = jsonEntries.getJSONObject(i);
            DeckEntry entry = DeckEntry.createFromJSON(jsonEntry);

            entries.add(entry);
        }

        DeckEntryDao entryDao = application
                .getDaoSession()
                .getDeckEntryDao();

        entryDao.deleteAll();
        entryDao.insertInTx(entries);
    }

    /**
     * Same replace-all pattern as the deck entries: parse everything, delete all decks, then
     * insert the parsed ones in one transaction.
     */
    protected void importDecks(JSONObject json) throws JSONException
    {
        List<Deck> decks = new ArrayList<>();
        JSONArray jsonDecks = json.getJSONArray(JSON_DECK_ROOT);

        for (int i = 0; i < jsonDecks.length(); i++) {
            JSONObject jsonDeck = jsonDecks.getJSONObject(i);
            Deck deck = Deck.createFromJSON(jsonDeck);

            decks.add(deck);
        }

        DeckDao deckDao = application
                .getDaoSession()
                .getDeckDao();

        deckDao.deleteAll();
        deckDao.insertInTx(decks);
    }

    protected void importArenaRuns(JSONObject json) throws JSONException
    {
        List<ArenaRun> runs = new ArrayList<>();
        JSONArray jsonRuns;

        // Older backups have no arena runs
        if (json.has(JSON_ARENA_RUNS_ROOT)) {
            jsonRuns = json.getJSONArray(JSON_ARENA_RUNS_ROOT);
        } else {
            // With no runs key the loop adds nothing, and the existing runs are still deleted
            // below.
            jsonRuns = new JSONArray();
        }

        for (int i = 0; i < jsonRuns.length(); i++) {
            JSONObject jsonRun = jsonRuns.getJSONObject(i);
            ArenaRun run = ArenaRun.createFromJSON(jsonRun);

            runs.add(run);
        }

        ArenaRunDao arenaRunDao = application
                .getDaoSession()
                .getArenaRunDao();

        arenaRunDao.deleteAll();
        arenaRunDao.insertInTx(runs);
    }

    public class ImportTask extends AsyncTask<Void, Long, Integer> {
        /**
         * Any exception from reading, parsing or writing is printed and turned into STATE_FAILED,
         * so the listener always gets a boolean result.
         */
        protected Integer doInBackground(Void... params) {
            try {
                return doRestore();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return STATE_FAILED;
        }

        /**
         * Runs on the main thread. If the fragment is detached at that moment, the listener is
         * null and the result is not delivered.
         */
        protected void onPostExecute(Integer result) {
            if (listener != null) {
                listener.onRestoreFinish(getTag(), result == STATE_SUCCESS);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement RestoreListener. Otherwise attaching fails with a
            // message naming the context.
            listener = (RestoreListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement RestoreListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Cleared so a retained instance does not hold the old activity between its recreations.
        listener = null;
    }

    public interface RestoreListener {
        void onRestoreFinish(String tag, boolean success);
    }
}
