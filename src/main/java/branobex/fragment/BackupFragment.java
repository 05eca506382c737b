/*
 * The fragment is created with a Bundle holding the target Uri and starts the backup in onCreate.
 * An AsyncTask collects every card from CardManager and every deck entry, deck and arena run from
 * the DAOs into one JSON object marked with a version number. It then writes that object through
 * the content resolver. The outcome comes back on the main thread to the attached activity,
 * together with the fragment's tag.
 */
package branobex.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import branobex.BranoBexApplication;
import branobex.dao.ArenaRun;
import branobex.dao.Card;
import branobex.dao.DaoSession;
import branobex.dao.Deck;
import branobex.dao.DeckEntry;
import branobex.utils.CardManager;

import java.io.OutputStreamWriter;
import java.io.Writer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Retained fragment that writes the card counts, deck entries, decks and arena runs as one JSON
 * backup in the background, in the format RestoreFragment reads, and reports the result to its
 * host activity by tag.
 */
public class BackupFragment extends Fragment {
    private static final String JSON_VERSION_FIELD = "version";
    private static final String JSON_CARDS_ROOT = "cards";
    private static final String JSON_DECK_ENTRY_ROOT = "deckEntries";
    private static final String JSON_DECK_ROOT = "decks";
    private static final String JSON_ARENA_RUNS_ROOT = "runs";

    /**
     * The number written into the version field of every backup.
     */
    private static final int BACKUP_VERSION = 2;

    private static final String BUNDLE_URI = "uri";

    private Uri backupUri;
    private BackupListener listener;
    private BranoBexApplication application;

    /**
     * Arguments for a new fragment. onCreate reads the Uri back from them, so a fragment made
     * without this bundle fails there on the null arguments.
     */
    public static Bundle createBundle(Uri backupUri) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(BUNDLE_URI, backupUri);

        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Retained like RestoreFragment, so the result still reaches a recreated activity.
        setRetainInstance(true);

        backupUri = getArguments().getParcelable(BUNDLE_URI);
        application = (BranoBexApplication) getContext().getApplicationContext();
        // Because the instance is retained and onCreate does not run again for it, the task starts
        // once per fragment and not once per activity recreation.
        new BackupTask().execute();
    }

    /**
     * Runs on the worker thread. A failure while loading, serializing or writing passes up to
     * BackupTask, which turns it into false.
     */
    private void doBackup() throws Exception {
        DaoSession session = application.getDaoSession();
        JSONObject json = new JSONObject();
        json.put(JSON_VERSION_FIELD, BACKUP_VERSION);

        JSONArray cards = new JSONArray();
        for (Card card : CardManager.getInstance(application).getCards()) {
            cards.put(card.toJSON());
        }
        json.put(JSON_CARDS_ROOT, cards);

        JSONArray deckEntries = new JSONArray();
        for (DeckEntry entry : session.getDeckEntryDao().loadAll()) {
            deckEntries.put(entry.toJSON());
        }
        json.put(JSON_DECK_ENTRY_ROOT, deckEntries);

        JSONArray decks = new JSONArray();
        for (Deck deck : session.getDeckDao().loadAll()) {
            decks.put(deck.toJSON());
        }
        json.put(JSON_DECK_ROOT, decks);

        JSONArray runs = new JSONArray();
        for (ArenaRun run : session.getArenaRunDao().loadAll()) {
            runs.put(run.toJSON());
        }
        json.put(JSON_ARENA_RUNS_ROOT, runs);

        // try-with-resources closes the writer, which flushes the text into the stream. If
        // openOutputStream returns null, the OutputStreamWriter constructor throws and the backup
        // reports false.
        try (Writer writer = new OutputStreamWriter(application.getContentResolver().openOutputStream(backupUri))) {
            // The whole document is built in memory and written as a single string.
            writer.write(json.toString());
        }
    }

    public class BackupTask extends AsyncTask<Void, Void, Boolean> {
        protected Boolean doInBackground(Void... params) {
            try {
                doBackup();
                return true;
            } catch (Exception e) {
                // The exception only goes to the log; the listener receives nothing more than
                // false.
                e.printStackTrace();
            }

            return false;
        }

        protected void onPostExecute(Boolean success) {
            // The listener is null while detached, and a result arriving then is dropped.
            if (listener != null) {
                // getTag() is the tag the fragment was added under, so the activity can tell which
                // backup finished.
                listener.onBackupFinish(getTag(), success);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement BackupListener; the rethrown exception names the
            // activity.
            listener = (BackupListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement BackupListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        listener = null;
    }

    public interface BackupListener {
        void onBackupFinish(String tag, boolean success);
    }
}
