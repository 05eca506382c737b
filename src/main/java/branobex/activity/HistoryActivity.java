/*
 * Lists the saved deck iterations of one deck entry, whose id arrives as an intent extra. The
 * layout sets up a list with an empty view and sizes list items from the screen width between two
 * guide fractions. The adapter receives the entry only once CardManager is initialized, either at
 * the end of onCreate or when the CardsInitialized event arrives. Tapping a card icon opens the
 * slideshow for that card.
 */
package branobex.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import at.renrovia.branobex.R;

import butterknife.BindDimen;
import butterknife.BindFloat;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.base.Preconditions;

import branobex.adapter.HistoryAdapter;
import branobex.dao.Card;
import branobex.dao.DeckEntry;
import branobex.dao.DeckEntryDao;
import branobex.utils.CardManager;
import branobex.utils.CircularImageWorker;
import branobex.utils.Event;
import branobex.view.EmptyRecyclerView;

import jp.wasabeef.recyclerview.animators.FadeInAnimator;

import org.greenrobot.eventbus.Subscribe;

public class HistoryActivity extends AbstractBaseActivity implements HistoryAdapter.OnCardIconClickListener {

    @BindView(R.id.history_toolbar)
    Toolbar toolbar;
    @BindView(R.id.history_list)
    EmptyRecyclerView history;
    @BindView(R.id.history_list_empty)
    TextView emptyView;
    @BindDimen(R.dimen.history_item_size)
    int itemSize;
    @BindDimen(R.dimen.history_item_margin)
    int itemMargin;
    /**
     * Fractions of screen width for the left and right guides; their difference sets the width
     * given to the adapter.
     */
    @BindFloat(R.dimen.left_guide_dimen)
    float leftGuidePercentage;
    @BindFloat(R.dimen.right_guide_dimen)
    float rightGuidePercentage;
    /**
     * Same key string that DeckBuilderActivity uses, so both screens take the entry id under one
     * name.
     */
    private static final String EXTRA_DECK_ID = "deckId";
    private HistoryAdapter historyAdapter;

    public static Intent createIntent(Context context, Long deckId) {
        Intent intent = new Intent(context, HistoryActivity.class);
        intent.putExtra(EXTRA_DECK_ID, deckId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CardManager cardManager = CardManager.getInstance(this);

        setContentView(R.layout.activity_history);
        ButterKnife.bind(this);
        setLoadingView(R.id.loading_view);

        setSupportActionBar(toolbar);
        ActionBar supportActionBar = Preconditions.checkNotNull(getSupportActionBar());
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        supportActionBar.setDisplayShowTitleEnabled(true);

        configureStatusBar();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        history.setLayoutManager(layoutManager);
        history.setItemAnimator(new FadeInAnimator());
        DividerItemDecoration dividerX = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        history.addItemDecoration(dividerX);

        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        // Item width is the display width times the span between the guides; for example, 1080 px
        // with guides 0.1 and 0.9 gives 864 px.
        int width = (int) (size.x * (rightGuidePercentage - leftGuidePercentage));

        CircularImageWorker imageWorker = new CircularImageWorker(this, getSupportFragmentManager(), false);
        historyAdapter = new HistoryAdapter(this, imageWorker, width);
        historyAdapter.setOnCardIconClickListener(this);
        history.setAdapter(historyAdapter);
        history.setEmptyView(emptyView);

        // If the card data is not ready yet, onEvent(CardsInitialized) calls populateList later.
        if (cardManager.isInitialized()) {
            populateList();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Subscribe
    @Override
    public void onEvent(Event.CardsInitialized event) {
        super.onEvent(event);
        // Fills the list once card data has loaded after onCreate.
        populateList();
    }

    private void populateList() {
        // Re-reads the entry on each call, so the iterations saved most recently are shown; a
        // missing row passes null on to the adapter.
        DeckEntry deckEntry = getDeckEntryFromDb();
        historyAdapter.setDeckEntry(deckEntry);
    }

    private DeckEntry getDeckEntryFromDb() {
        // Missing extras fall back to id 0.
        Long deckId = getIntent().getLongExtra(EXTRA_DECK_ID, 0L);
        return application.getDaoSession()
                .getDeckEntryDao()
                .queryBuilder().where(DeckEntryDao.Properties.Id.eq(deckId)).unique();
    }

    @Override
    public void onCardIconClick(Card card) {
        startActivity(SlideshowActivity.createIntent(this, card.getId()));
        // Passing 0, 0 turns off the transition animation.
        overridePendingTransition(0, 0);
    }
}
