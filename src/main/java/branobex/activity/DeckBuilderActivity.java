/*
 * Lets the user edit the cards of one saved deck entry, whose id arrives as an intent extra and is
 * looked up in the database. The hero class and standard or wild mode of the entry decide which
 * cards fill the upper list, and the deck's cards sit in a second list inside a bottom sheet.
 * Clicking a card moves it into or out of the working deck held by deckAdapter, then refreshes the
 * card list and the overview. The lists are filled by populateList only once CardManager is
 * initialized, either in onPostCreate or when the CardsInitialized event arrives.
 * saveDeckIteration stores the working deck as a new iteration when it differs, on destroy and
 * before export.
 */
package branobex.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.renrovia.branobex.R;

import butterknife.BindBool;
import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.HashMultimap;

import branobex.BranoBexApplication;
import branobex.adapter.BuilderCardAdapter;
import branobex.adapter.BuilderDeckAdapter;
import branobex.adapter.CardAdapterUtils;
import branobex.dao.Card;
import branobex.dao.DaoSession;
import branobex.dao.Deck;
import branobex.dao.DeckEntry;
import branobex.dao.DeckEntryDao;
import branobex.dialog.EditDeckDialog;
import branobex.utils.CardManager;
import branobex.utils.CircularImageWorker;
import branobex.utils.DeckString;
import branobex.utils.Event;
import branobex.view.CardFilter;
import branobex.view.DeckOverview;

import java.util.Collection;
import java.util.Date;
import java.util.List;

import jp.wasabeef.recyclerview.animators.FadeInAnimator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

public class DeckBuilderActivity extends AbstractBaseActivity
        implements CardFilter.OnCardFilterChangeListener, TextView.OnEditorActionListener
        , EditDeckDialog.OnEditDeckListener, DeckOverview.OnHeaderClickListener {

    /**
     * Intent extra key for the entry id; getDeckEntryFromDb reads it back with a default of 0, so
     * a missing extra queries id 0.
     */
    private static final String EXTRA_DECK_ENTRY_ID = "deckId";
    @BindView(R.id.deck_builder_filter)
    CardFilter cardFilter;
    @BindView(R.id.deck_builder_toolbar)
    Toolbar toolbar;
    @BindView(R.id.deck_builder_cards)
    RecyclerView cardList;
    @BindView(R.id.deck_builder_deck)
    RecyclerView deckList;
    @BindView(R.id.deck_builder_bottom_sheet)
    View bottomSheet;
    @BindView(R.id.deck_builder_search)
    EditText search;
    @BindView(R.id.deck_builder_overview)
    DeckOverview overview;
    @BindView(R.id.deck_builder_search_layout)
    TextInputLayout searchLayout;
    @BindView(R.id.deck_builder_search_clear)
    ImageButton searchClear;
    /**
     * Per-configuration resource flags; when false, onCreate hides the search views or the card
     * filter.
     */
    @BindBool(R.bool.builder_has_search)
    boolean hasSearch;
    @BindBool(R.bool.builder_has_card_filter)
    boolean hasCardFilter;
    /**
     * Height in pixels the bottom sheet shows while collapsed.
     */
    @BindDimen(R.dimen.builder_peek_height)
    int peekHeight;
    private BuilderCardAdapter cardAdapter;
    /**
     * Owns the working Deck that both click listeners change and that saveDeckIteration persists.
     */
    private BuilderDeckAdapter deckAdapter;
    private CardManager cardManager;
    private ClipboardManager clipboard;
    private BottomSheetBehavior bottomSheetBehavior;
    /**
     * Null when the id matched no row; onDestroy checks this before saving.
     */
    private DeckEntry deckEntry;

    public static Intent createIntent(Context context, Long deckEntryId) {
        Intent intent = new Intent(context, DeckBuilderActivity.class);
        intent.putExtra(EXTRA_DECK_ENTRY_ID, deckEntryId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        cardManager = CardManager.getInstance(this);
        clipboard = (ClipboardManager) application.getSystemService(CLIPBOARD_SERVICE);

        setContentView(R.layout.activity_deck_builder);
        // Binding must follow setContentView, because the bound views are looked up in the
        // window's content.
        ButterKnife.bind(this);
        setLoadingView(R.id.loading_view);

        setSupportActionBar(toolbar);
        ActionBar supportActionBar = Preconditions.checkNotNull(getSupportActionBar());
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        supportActionBar.setTitle(R.string.deck_builder_label);

        configureStatusBar();

        searchLayout.setVisibility(hasSearch ? View.VISIBLE : View.GONE);
        search.setVisibility(hasSearch ? View.VISIBLE : View.GONE);
        searchClear.setVisibility(hasSearch ? View.VISIBLE : View.GONE);
        search.setOnEditorActionListener(this);
        deckEntry = getDeckEntryFromDb();
        // A deleted entry leaves nothing to build, so the screen closes.
        if (deckEntry == null) {
            finish();
            return;
        }

        cardFilter.setOnCardFilterChangeListener(this);
        cardFilter.setVisibility(hasCardFilter ? View.VISIBLE : View.GONE);
        // The filter starts on the entry's own hero class and mode, matching the cards
        // populateList loads for that entry.
        cardFilter.setHeroClassAndMode(deckEntry.getHeroClass(),
                deckEntry.isStandardDeck() ? BranoBexApplication.STANDARD : BranoBexApplication.WILD);

        // Each list gets its own image worker.
        cardAdapter = new BuilderCardAdapter(this, new CircularImageWorker(this));
        cardAdapter.setOnItemClickListener(new OnCardItemClickListener());
        cardList.setLayoutManager(new LinearLayoutManager(this));
        cardList.setItemAnimator(new FadeInAnimator());
        cardList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        cardList.setAdapter(cardAdapter);

        deckAdapter = new BuilderDeckAdapter(this, new CircularImageWorker(this));
        deckAdapter.setOnItemClickListener(new OnDeckItemClickListener());
        deckList.setLayoutManager(new LinearLayoutManager(this));
        deckList.setItemAnimator(new FadeInAnimator());
        deckList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        deckList.setAdapter(deckAdapter);

        // The sheet starts collapsed at peekHeight, and onHeaderClick then toggles it.
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        bottomSheetBehavior.setPeekHeight(peekHeight);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

        overview.setOnHeaderClickListener(this);
    }

    /**
     * Looks up the entry by primary key; unique() yields null when no row matches, which onCreate
     * uses to close the screen.
     */
    private DeckEntry getDeckEntryFromDb() {
        Long deckId = getIntent().getLongExtra(EXTRA_DECK_ENTRY_ID, 0L);
        return application.getDaoSession()
                .getDeckEntryDao()
                .queryBuilder().where(DeckEntryDao.Properties.Id.eq(deckId)).unique();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If onCreate finished early, there is no entry and nothing to save.
        if (deckEntry != null) {
            saveDeckIteration();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Card data may still be loading; in that case onEvent(CardsInitialized) fills the lists
        // later instead.
        if (cardManager.isInitialized()) {
            populateList();
        }
    }

    @Override
    public void onHeaderClick() {
        // Only the two resting states toggle; a tap while the sheet is dragging or settling does
        // nothing.
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    @OnClick(R.id.deck_builder_search_clear)
    public void onSearchClearClick(View view) {
        // The list is re-filtered with an empty query first, since clearing the text alone does
        // not trigger filtering.
        cardAdapter.filter(cardFilter.getActiveFilter(), "");
        search.setText("");
        // Switching focusable off and back on drops focus from the search field.
        search.setFocusable(false);
        search.setFocusable(true);
        search.setFocusableInTouchMode(true);
        hideSoftKeyboard(view);
    }

    @Subscribe
    @Override
    public void onEvent(Event.CardsInitialized event) {
        super.onEvent(event);
        Timber.d("Event.CardsInitialized");
        // Covers the case where onPostCreate ran before the cards were ready.
        populateList();
    }

    @Override
    public void onCardFilterChange() {
        // Combines the filter's new selection with the current search text, so neither criterion
        // is lost.
        cardAdapter.filter(cardFilter.getActiveFilter(), search.getText().toString());
    }

    @Override
    public void onCardFilterReset() {
        // An empty multimap means no filter criteria, while the search text still applies.
        cardAdapter.filter(HashMultimap.create(), search.getText().toString());

        // The undo action lets the filter view restore what was reset.
        Snackbar.make(cardList, R.string.collection_filter_reset, Snackbar.LENGTH_LONG)
                .setAction(R.string.collection_filter_reset_undo, view -> cardFilter.undoResetFilter())
                .show();
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Searching happens only on the keyboard's search action, not while typing; other actions
        // return false so default handling goes on.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            cardAdapter.filter(cardFilter.getActiveFilter(), view.getText().toString());

            hideSoftKeyboard(view);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_builder, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.menu_edit:
                // The dialog reports its result through onEditDeck.
                EditDeckDialog
                        .newInstance(deckEntry)
                        .show(getSupportFragmentManager(), EditDeckDialog.class.getSimpleName());
                return true;
            case R.id.menu_history:
                // History is opened for the same entry id that this screen was started with.
                startActivity(HistoryActivity.createIntent(this, deckEntry.getId()));
                return true;
            case R.id.menu_export_deck:
                try {
                    // Saving first stores the current cards as a new iteration if they changed,
                    // before the export string is built from the entry. The builder then goes on
                    // with a fresh iteration, so later changes are saved as another one.
                    saveDeckIteration();
                    populateList();
                    DeckString deckString = DeckString.createFromDeckEntry(deckEntry);
                    // The clipboard text is a "### " heading line with the deck title, followed by
                    // the encoded deck string.
                    ClipData clip = ClipData.newPlainText("", "### " + deckEntry.getTitle() + "\n" + DeckString.toString(deckString));
                    clipboard.setPrimaryClip(clip);
                    Snackbar.make(cardList, R.string.deck_builder_export_finished, Snackbar.LENGTH_SHORT).show();
                } catch (Exception e) {
                    // Any exception while saving, reloading or encoding ends in this failure
                    // message instead of a crash.
                    Snackbar.make(cardList, R.string.deck_builder_export_failed, Snackbar.LENGTH_LONG).show();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onEditDeck(String newTitle, String newComment, Float newRating) {
        deckEntry.setTitle(newTitle);
        deckEntry.setComment(newComment);
        deckEntry.setRating(newRating);
        application.getDaoSession().insertOrReplace(deckEntry);
        overview.update();
        EventBus.getDefault().post(new Event.ModifyDeckEntry(deckEntry));
    }

    private void populateList() {
        // The entry's current deck, or null when it has none, seeds a new working iteration in
        // deckAdapter; the returned Deck is what the builder edits.
        Deck deck = deckAdapter.addDeckIteration(deckEntry.getId(), deckEntry.getCurrentDeck().orNull());

        Collection<Card> heroCards = cardManager.getCardsForHero(deckEntry.getHeroClass(), deckEntry.isStandardDeck());
        cardAdapter.setCards(heroCards);
        cardAdapter.sort(CardManager.SORT_BY_CLASS);
        // The card list is given the same Deck object, so it can reflect what the deck holds.
        cardAdapter.setDeck(deck);
        // Re-applies the active filter and search text to the freshly set cards.
        cardAdapter.filter(cardFilter.getActiveFilter(), search.getText().toString());

        overview.setDeck(deckEntry, deck);
        overview.update();
    }

    private void saveDeckIteration() {
        DaoSession daoSession = application.getDaoSession();
        // The entry is read fresh from the database, not taken from the deckEntry field, and its
        // current deck is the baseline for the comparison.
        DeckEntry deckEntryFromDb = getDeckEntryFromDb();

        Deck deck = deckAdapter.getDeck();
        // The timestamp is set on the working deck even when it turns out unchanged and is not
        // stored.
        deck.setCreated(new Date());
        Optional<Deck> currentDeckIter = deckEntryFromDb.getCurrentDeck();
        // A new iteration is stored when the card set differs from the current one, or when there
        // is none yet and the working deck has cards. For example, a new entry left empty saves
        // nothing, but adding one card saves it.
        if ((currentDeckIter.isPresent() && !currentDeckIter.get().getCardSet().equals(deck.getCardSet()))
                || (!currentDeckIter.isPresent() && deck.size() > 0)) {

            List<Deck> deckIterationList = deckEntryFromDb.getDecks();
            daoSession.insert(deck);
            // The new row is also appended to the entry's deck list in memory.
            deckIterationList.add(deck);

            EventBus.getDefault().post(new Event.ModifyDeckEntry(deckEntryFromDb));
        }
    }

    private void hideSoftKeyboard(View view) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard with no extra conditions, using the window token from the
        // given view.
        inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
    }

    /**
     * Shared by both lists: a tap on the card image or a long press opens the slideshow for that
     * card. Subclasses decide what a plain click does.
     */
    private abstract class MyOnItemClickListener implements CardAdapterUtils.OnItemClickListener {
        @Override
        public void onCardImageClick(Card card) {
            showSlideshow(card);
        }

        @Override
        public void onCardLongClick(Card card) {
            showSlideshow(card);
        }

        private void showSlideshow(Card card) {
            startActivity(SlideshowActivity.createIntent(DeckBuilderActivity.this, card.getId()));
            // Passing 0, 0 turns off the transition animation.
            overridePendingTransition(0, 0);
        }
    }

    private class OnCardItemClickListener extends MyOnItemClickListener {
        @Override
        public void onCardClick(Card card) {
            // Refreshes only when deckAdapter accepts the card; a rejected add leaves the views
            // untouched.
            if (deckAdapter.addCard(card)) {
                cardAdapter.notifyDataSetChanged();
                overview.update();
            }
        }
    }

    private class OnDeckItemClickListener extends MyOnItemClickListener {
        @Override
        public void onCardClick(Card card) {
            // Removal refreshes the card list and the overview whatever the outcome.
            deckAdapter.removeCard(card);
            cardAdapter.notifyDataSetChanged();
            overview.update();
        }
    }
}
