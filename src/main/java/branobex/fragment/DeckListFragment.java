/*
 * Lists saved deck entries, most recently modified first, and lets the user create, open, delete
 * with undo, or import a deck from the clipboard. populateList reads entries from the database
 * when the view is built with CardManager ready, and again on CardsInitialized and ImportFinished
 * events. createDeck inserts new entries into the database and at the top of the adapter. The
 * import button is shown only while the clipboard holds text that DeckStringLineProcessor and
 * DeckString.createFromBase64 accept. A swipe delete keeps the removed entry in deletedItem so the
 * snackbar's undo can put it back.
 */
package branobex.fragment;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import at.renrovia.branobex.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.common.base.Preconditions;
import com.google.common.io.CharSource;
import com.google.common.io.LineProcessor;

import branobex.BranoBexApplication;
import branobex.activity.DeckBuilderActivity;
import branobex.adapter.DeckListAdapter;
import branobex.dao.DaoSession;
import branobex.dao.Deck;
import branobex.dao.DeckDao;
import branobex.dao.DeckEntry;
import branobex.dao.DeckEntryDao;
import branobex.dialog.CreateDeckDialog;
import branobex.utils.CardManager;
import branobex.utils.DeckString;
import branobex.utils.Event;
import branobex.view.EmptyRecyclerView;

import java.io.IOException;
import java.util.Date;

import jp.wasabeef.recyclerview.animators.FadeInAnimator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DeckListFragment extends EventBusFragment implements CreateDeckDialog.OnCreateDeckListener, DeckListAdapter.DeckEntryListener {

    private static final String BUNDLE_RECYCLER_STATE = "recyclerState";

    private BranoBexApplication application;

    @BindView(R.id.coordinator)
    CoordinatorLayout coordinator;
    @BindView(R.id.decks_toolbar)
    Toolbar toolbar;
    @BindView(R.id.decks_list)
    EmptyRecyclerView deckList;
    @BindView(R.id.decks_list_empty)
    TextView emptyView;
    @BindView(R.id.decks_add_deck_fab)
    FloatingActionButton addDeckFab;
    @BindView(R.id.decks_import_deck_fab)
    FloatingActionButton importDeckFab;

    private ClipboardManager clipboard;

    private Resources resources;

    private CardManager cardManager;

    private DeckListAdapter adapter;

    private DeckEntryDao deckEntryDao;

    private DeckDao deckDao;

    /**
     * Position and entry of the most recent swipe delete; the undo action reads it, so a later
     * swipe replaces it.
     */
    private Pair<Integer, DeckEntry> deletedItem;

    private Unbinder unbinder;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the list's scroll state, which onViewStateRestored puts back.
        outState.putParcelable(BUNDLE_RECYCLER_STATE, deckList.getLayoutManager().onSaveInstanceState());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        Context context = getContext();
        this.application = (BranoBexApplication)context.getApplicationContext();
        this.cardManager = CardManager.getInstance(context);

        this.resources = getResources();

        DaoSession session = this.application.getDaoSession();

        this.deckEntryDao = session.getDeckEntryDao();
        this.deckDao = session.getDeckDao();

        this.clipboard = (ClipboardManager) this.application.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_deck_list, container, false);

        this.unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        this.unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ((AppCompatActivity)getActivity()).setSupportActionBar(this.toolbar);
        ActionBar bar = Preconditions.checkNotNull(((AppCompatActivity) getActivity()).getSupportActionBar());
        bar.setDisplayHomeAsUpEnabled(true);
        bar.setHomeAsUpIndicator(R.drawable.ic_menu);
        bar.setTitle(R.string.decks_list_label);

        // A new adapter is made with every view, so the list stays empty until populateList fills
        // it.
        this.adapter = new DeckListAdapter(getContext());
        this.deckList.setLayoutManager(new LinearLayoutManager(getContext()));
        this.deckList.setItemAnimator(new FadeInAnimator());
        this.deckList.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        this.deckList.setAdapter(this.adapter);
        this.deckList.setEmptyView(emptyView);

        // Swipes go through the adapter's touch helper, and this fragment is registered as its
        // DeckEntryListener.
        adapter.attachRecyclerViewToItemTouchHelper(deckList);
        adapter.setDeckEntryListener(this);

        // Entries come straight from the database, but loading waits for CardManager; if it is not
        // ready, the CardsInitialized event triggers the load instead.
        if(this.cardManager.isInitialized()) {
            populateList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The import FAB is checked again on every resume, because the clipboard may have changed
        // while the screen was away.
        if(hasValidDeckString()) {
            this.importDeckFab.show();
        } else {
            this.importDeckFab.hide();
        }

        // Clipboard reads can come back empty until the window has focus, so the check is repeated
        // on the first focus gain; the listener removes itself after that one check, and the null
        // test skips it once the views are unbound.
        getView().getViewTreeObserver().addOnWindowFocusChangeListener(new ViewTreeObserver.OnWindowFocusChangeListener() {
            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
                if (hasFocus && importDeckFab != null) {
                    if(hasValidDeckString()) {
                        importDeckFab.show();
                    } else {
                        importDeckFab.hide();
                    }
                    getView().getViewTreeObserver().removeOnWindowFocusChangeListener(this);
                }
            }
        });
    }

    boolean hasValidDeckString() {
        try {
            // Each condition guards the next: the primary clip must be plain text and hold at
            // least one item before its text is read.
            if(this.clipboard.hasPrimaryClip() && this.clipboard.getPrimaryClipDescription() != null && this.clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN) && this.clipboard.getPrimaryClip() != null && this.clipboard.getPrimaryClip().getItemCount() >= 1) {
                // Any parse failure, including an exception from createFromBase64, falls into the
                // catch and yields false; the decoded deck is discarded because only validity
                // matters here.
                Pair<String, String> parts = CharSource.wrap(this.clipboard.getPrimaryClip().getItemAt(0).getText()).readLines(new DeckStringLineProcessor());

                DeckString.createFromBase64(parts.second);

                return true;
            }
        } catch(Exception e) {
            // do nothing
        }

        return false;
    }

    @Subscribe
    public void onEvent(Event.CardsInitialized event) {
        populateList();
    }

    @Subscribe
    public void onEvent(Event.ImportFinished event) {
        populateList();
    }

    @Subscribe
    public void onEvent(Event.RegionChanged event) {
        // RegionChanged and ModifyDeckEntry only rebind the current rows, while ImportFinished
        // reloads everything from the database.
        this.adapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onEvent(Event.ModifyDeckEntry event) {
        this.adapter.notifyDataSetChanged();
    }

    protected void populateList() {
        // Ordering by Modified descending puts recently changed decks first, which is why
        // createDeck inserts at position 0.
        this.adapter.setDeckEntries(
                this.deckEntryDao.queryBuilder()
                        .orderDesc(DeckEntryDao.Properties.Modified)
                        .list()
        );
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if(savedInstanceState != null) {
            Parcelable recyclerState = savedInstanceState.getParcelable(BUNDLE_RECYCLER_STATE);

            // Runs after onViewCreated, so when CardManager was ready the restored scroll position
            // applies to rows already loaded.
            deckList.getLayoutManager().onRestoreInstanceState(recyclerState);
        }
    }

    @OnClick(R.id.decks_add_deck_fab)
    void onAddDeckClick() {
        DialogFragment dialog = CreateDeckDialog.newInstance();
        // The dialog gets this fragment as its target, and this fragment implements
        // CreateDeckDialog.OnCreateDeckListener.
        dialog.setTargetFragment(this, 0);
        dialog.show(getFragmentManager(), CreateDeckDialog.class.getSimpleName());
    }

    @OnClick(R.id.decks_import_deck_fab)
    void onImportDeckClick() {
        try {
            // Parses the clipboard again the same way hasValidDeckString does, so a clip that
            // changed since the FAB was shown still fails into the snackbar.
            Pair<String, String> parts = CharSource.wrap(this.clipboard.getPrimaryClip().getItemAt(0).getText()).readLines(new DeckStringLineProcessor());

            DeckString deckString = DeckString.createFromBase64(parts.second);
            // An empty name from the text falls back to the default name built from the hero, as
            // in onCreateDeck.
            long id = createDeck(
                    TextUtils.isEmpty(parts.first) ? resources.getString(R.string.deck_list_default_name, deckString.getHero()) : parts.first,
                    deckString.getHero(),
                    deckString.getGameMode()
            );

            // The entry is read back by the id createDeck returned; the new Deck, with a null id
            // and the current date, is added to its deck list and then inserted.
            DeckEntry deckEntry = this.deckEntryDao.queryBuilder().where(DeckEntryDao.Properties.Id.eq(id)).unique();

            Deck deck = new Deck(null, id, deckString.getCards(), new Date());

            deckEntry.getDecks().add(deck);

            this.deckDao.insert(deck);

            // Posted only after the insert, so subscribers see the entry together with its first
            // deck.
            EventBus.getDefault().post(new Event.ModifyDeckEntry(deckEntry));
        } catch(Exception exception) {
            Snackbar
                    .make((View)this.coordinator.getParent(), R.string.deck_list_import_failed, Snackbar.LENGTH_LONG)
                    .show();
        }

        // On success or failure the clipboard is emptied and the FAB hidden, so the same text is
        // not offered again; clearPrimaryClip needs API 28, and older devices get an empty
        // plain-text clip instead.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            this.clipboard.clearPrimaryClip();
        } else {
            this.clipboard.setPrimaryClip(ClipData.newPlainText(null, null));
        }

        this.importDeckFab.hide();
    }

    @Override
    public void onCreateDeck(String hero, int gameMode) {
        createDeck(resources.getString(R.string.deck_list_default_name, hero), hero, gameMode);
    }

    @Override
    public void onDeckEntryClick(DeckEntry entry) {
        startActivity(DeckBuilderActivity.createIntent(getActivity(), entry.getId()));
    }

    @Override
    public void onDeckEntrySwipe(int position, final DeckEntry deckEntry) {
        // The decks go first, then the entry, inside one transaction, and the adapter removal runs
        // in the same block.
        this.application.getDaoSession().runInTx(() -> {
            deckDao.deleteInTx(deckEntry.getDecks());
            deckEntryDao.delete(deckEntry);

            // The position is kept so undo can put the entry back where it was.
            deletedItem = Pair.create(position, deckEntry);

            adapter.removeDeckEntry(deckEntry);
        });
    }

    @Override
    public void onDeckEntryDeleted(final DeckEntry entry) {
        Snackbar
                .make((View)this.coordinator.getParent(), R.string.deck_list_delete, Snackbar.LENGTH_LONG)
                .setAction(R.string.deck_list_undo, view -> {
                    // Undo inserts the entry before its decks, the reverse of the delete order,
                    // and returns the row to the saved position.
                    application.getDaoSession().runInTx(() -> {
                        deckEntryDao.insert(deletedItem.second);
                        deckDao.insertInTx(deletedItem.second.getDecks());

                        adapter.addDeckEntry(deletedItem.first, deletedItem.second);
                    });
                })
                .show();
    }


    /**
     * Create a new deck entry and return its id.
     */
    private long createDeck(String name, String hero, int gameMode) {
        DaoSession session = this.application.getDaoSession();

        DeckEntry entry = new DeckEntry(null, name, hero, gameMode, new Date(), "", 0F);
        // The null id lets the insert assign the row id, which is returned to the caller.
        long id = session.insert(entry);

        // New entries belong at the top under the Modified-descending order, so the entry goes to
        // position 0 and the list scrolls there.
        this.adapter.addDeckEntry(0, entry);
        this.deckList.smoothScrollToPosition(0);

        EventBus.getDefault().post(new Event.AddDeckEntry(entry));

        return id;
    }

    /**
     * Reads deck-code text line by line: a "### " line sets the name, other lines starting with
     * "#" are skipped, and the first remaining line is the deck string, after which reading stops.
     * Example: "### My Deck", "# Cost: 1", "abc" gives ("My Deck", "abc").
     */
    private static class DeckStringLineProcessor implements LineProcessor<Pair<String, String>> {
        /**
         * Both start empty, so text without a "### " line gives an empty name, which the import
         * replaces with the default.
         */
        String deckName = "";
        String deckString = "";

        @Override
        public boolean processLine(String line) throws IOException {
            // Trimming lets indented lines match the prefixes and removes surrounding spaces from
            // the deck string.
            line = line.trim();

            if(line.startsWith("### ")) {
                this.deckName = line.substring("### ".length());

                return true;
            } else if(line.startsWith("#")) {
                return true;
            }

            // A blank line also ends up here, so a blank line before the code gives an empty deck
            // string.
            this.deckString = line;

            return false;
        }

        @Override
        public Pair<String, String> getResult() {
            return Pair.create(this.deckName, this.deckString);
        }
    }
}
