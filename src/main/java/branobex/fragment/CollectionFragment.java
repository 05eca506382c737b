/*
 * Shows the card collection as a list that can be filtered, searched and sorted, and stores each
 * change to a card's count. onCreate builds the adapter once, and onViewCreated connects the
 * toolbar, filter panel, search field and list to it each time a view is made. The list is filled
 * by populateList in one of two ways: when the view state is restored and CardManager is already
 * initialized, or when a CardsInitialized event arrives. Filter, search, reset and game-mode
 * changes all end in adapter.filter with the active filter and the search text. The sort order
 * lives in Preferences and is applied again on every fill.
 */
package branobex.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.renrovia.branobex.R;

import butterknife.BindFloat;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.common.base.Preconditions;
import com.google.common.collect.HashMultimap;

import branobex.BranoBexApplication;
import branobex.activity.HtmlAssetActivity;
import branobex.activity.SlideshowActivity;
import branobex.adapter.CardAdapterUtils;
import branobex.adapter.CollectionAdapter;
import branobex.dao.Card;
import branobex.utils.CardManager;
import branobex.utils.CircularImageWorker;
import branobex.utils.Event;
import branobex.utils.Preferences;
import branobex.view.CardFilter;
import branobex.view.ReducedCardCounterButton;

import jp.wasabeef.recyclerview.animators.FadeInAnimator;

import org.greenrobot.eventbus.Subscribe;

public class CollectionFragment extends EventBusFragment
        implements CardFilter.OnCardFilterChangeListener,
        ReducedCardCounterButton.OnCardCountChangeListener,
        TextView.OnEditorActionListener,
        CardAdapterUtils.OnItemClickListener {

    private BranoBexApplication application;

    @BindView(R.id.collection_toolbar)
    Toolbar toolbar;
    @BindView(R.id.collection_filter)
    CardFilter filter;
    @BindView(R.id.collection_search)
    EditText search;
    @BindView(R.id.collection_list)
    RecyclerView list;
    @BindView(R.id.collection_game_mode_fab)
    FloatingActionButton gameModeFab;
    @BindView(R.id.coordinator)
    CoordinatorLayout coordinator;

    @BindFloat(R.dimen.left_guide_dimen)
    float leftGuidePercentage;

    private Unbinder unbinder;

    private CollectionAdapter adapter;

    private CardManager cardManager;

    private Preferences preferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        Context context = getContext();

        this.application = (BranoBexApplication)context.getApplicationContext();
        this.cardManager = CardManager.getInstance(context);
        this.preferences = Preferences.getInstance(context);

        CircularImageWorker imageWorker = new CircularImageWorker(getActivity());

        // The adapter is built here, before any view exists, so it and its cards outlive view
        // recreation; onViewCreated attaches it to each new RecyclerView.
        this.adapter = new CollectionAdapter(context, imageWorker);
        this.adapter.setOnCardCountChangeListener(this);
        this.adapter.setOnItemClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_collection, container, false);

        // Binding fills the @BindView fields and the @BindFloat value and hooks up both @OnClick
        // methods; the Unbinder is kept so onDestroyView can release them.
        this.unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // After this the bound view fields are null until the next onCreateView binds them again.
        this.unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ((AppCompatActivity)getActivity()).setSupportActionBar(toolbar);
        // checkNotNull turns a missing action bar into an immediate NullPointerException, and it
        // can only pass because the toolbar was installed as support action bar just before.
        ActionBar bar = Preconditions.checkNotNull(((AppCompatActivity) getActivity()).getSupportActionBar());

        bar.setDisplayHomeAsUpEnabled(true);
        // The home button shows a menu icon instead of the usual back arrow.
        bar.setHomeAsUpIndicator(R.drawable.ic_menu);

        setActionBarTitle(this.application.getGameMode());

        this.filter.setOnCardFilterChangeListener(this);

        this.search.setOnEditorActionListener(this);

        // The filter and the FAB icon start from the application's current game mode; the FAB
        // shows the icon of the mode a click would switch to, not the current one.
        this.filter.setGameMode(this.application.getGameMode());
        this.gameModeFab.setImageResource(this.application.getNextGameModeIcon());

        this.list.setLayoutManager(new LinearLayoutManager(getContext()));
        this.list.setItemAnimator(new FadeInAnimator());
        this.list.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        this.list.setAdapter(adapter);

    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Cards are loaded here only when CardManager is ready; otherwise the CardsInitialized
        // handler loads them, so either order of view creation and card loading ends with a filled
        // list.
        if(cardManager.isInitialized()) {
            populateList();
        }
    }

    @Subscribe
    public void onEvent(Event.CardsInitialized event) {
        populateList();
    }

    /**
     * Sorts before filtering. Alphabetical order is used when no preference is stored.
     */
    protected void populateList() {
        adapter.setCards(this.cardManager.getCollectibleCards());
        adapter.sort(this.preferences.getInt(Preferences.SORT_COLLECTION_CARDS_BY, CardManager.SORT_ALPHABETICALLY));
        // Filtering comes last and combines the filter panel's active selection with the current
        // search text, so a reload keeps what the user had typed and chosen.
        adapter.filter(this.filter.getActiveFilter(), this.search.getText());
    }

    @Subscribe
    public void onEvent(Event.RegionChanged event) {
        // Only rebinds the rows already in the adapter; the card list is not fetched again, and
        // the same holds for ImportFinished below.
        adapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onEvent(Event.ImportFinished event) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCardFilterChange() {
        this.adapter.filter(this.filter.getActiveFilter(), this.search.getText());
    }

    @Override
    public void onCardFilterReset() {
        // An empty multimap places no filter constraint, so only the search text still narrows the
        // cards; the snackbar's undo hands the restore back to the filter view.
        this.adapter.filter(HashMultimap.create(), this.search.getText());

        Snackbar
                .make(this.list, R.string.collection_filter_reset, Snackbar.LENGTH_LONG)
                .setAction(R.string.collection_filter_reset_undo, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        filter.undoResetFilter();
                    }
                }).show();
    }

    @Override
    public void onCardCountChange(Card card, boolean userInteraction) {
        // Every count change is written straight to the database with insertOrReplace, whether or
        // not userInteraction is set.
        this.application.getDaoSession().getCardDao().insertOrReplace(card);
    }

    @OnClick(R.id.collection_game_mode_fab)
    public void onFloatingActionButtonClick(View view) {
        // setNextGameMode both advances the mode and returns it; the new value drives the filter,
        // the title and the refilter below, while the FAB switches to the icon for the mode after
        // it.
        int gameMode = this.application.setNextGameMode();
        this.filter.setGameMode(gameMode);
        this.gameModeFab.setImageResource(this.application.getNextGameModeIcon());

        setActionBarTitle(gameMode);

        this.adapter.filter(this.filter.getActiveFilter(), this.search.getText());
    }

    @OnClick(R.id.collection_search_clear)
    public void onSearchClearClick(View view) {
        // The adapter is refiltered with an empty query before the field itself is cleared.
        this.adapter.filter(this.filter.getActiveFilter(), "");
        this.search.setText("");

        // Turning focusable off and on again drops focus from the search field while leaving it
        // tappable afterwards.
        this.search.setFocusable(false);
        this.search.setFocusable(true);
        this.search.setFocusableInTouchMode(true);

        hideSoftKeyboard(view);
    }

    @Override
    public void onCardImageClick(Card card) {
        startActivity(SlideshowActivity.createIntent(getContext(), card.getId()));
        // overridePendingTransition(0, 0) right after startActivity opens the slideshow with no
        // transition animation.
        getActivity().overridePendingTransition(0, 0);
    }

    @Override
    public void onCardClick(Card card) {

    }

    @Override
    public void onCardLongClick(Card card) {

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_collect, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case R.id.action_help:
                // The help page is the collection.html asset, shown with the help action's own
                // label as title.
                startActivity(HtmlAssetActivity.createIntent(getContext(), "collection.html", getString(R.string.action_help)));
                return true;
            case R.id.action_sort:
                onOptionSortingSelected();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void onOptionSortingSelected() {
        // Example: a stored SORT_ALPHABETICALLY becomes SORT_BY_COST, and SORT_BY_COST goes back
        // to SORT_ALPHABETICALLY; with nothing stored the alphabetical default makes the first tap
        // switch to cost.
        int sorting = this.getNextSorting(this.preferences.getInt(Preferences.SORT_COLLECTION_CARDS_BY, CardManager.SORT_ALPHABETICALLY));
        // The new choice is saved before sorting so the next populateList applies the same order.
        this.preferences.set(Preferences.SORT_COLLECTION_CARDS_BY, sorting);
        this.adapter.sort(sorting);

        Toast.makeText(getContext(), getSortingString(sorting), Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Only the keyboard's search action applies the query; returning true consumes it, while
        // every other action returns false and keeps its default handling.
        if(actionId == EditorInfo.IME_ACTION_SEARCH) {
            this.adapter.filter(this.filter.getActiveFilter(), view.getText());
            hideSoftKeyboard(view);
            return true;
        }

        return false;
    }

    public void hideSoftKeyboard(View view) {
        InputMethodManager inputMethodManager =
                (InputMethodManager)getActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
        // Flags 0 hides the keyboard of the window that the given view belongs to, however it was
        // opened.
        inputMethodManager.hideSoftInputFromWindow(
                view.getApplicationWindowToken(), 0);
    }

    /**
     * Installs the toolbar again before setting the title; STANDARD picks the standard label and
     * any other mode the wild one, inserted into the collection_title format.
     */
    private void setActionBarTitle(int gameMode) {
        ((AppCompatActivity)getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(
                getString(
                        R.string.collection_title,
                        getString(gameMode == BranoBexApplication.STANDARD ? R.string.mode_standard : R.string.mode_wild)
                )
        );
    }

    /**
     * Switches between alphabetical and by cost. Any other stored value goes back to alphabetical.
     */
    private int getNextSorting(int sorting) {
        switch(sorting) {
            case CardManager.SORT_ALPHABETICALLY:
                return CardManager.SORT_BY_COST;
        }
        return CardManager.SORT_ALPHABETICALLY;
    }

    /**
     * Uses the same keys as getNextSorting: anything other than alphabetical is by cost.
     */
    private int getSortingString(int sorting) {
        switch(sorting) {
            case CardManager.SORT_ALPHABETICALLY:
                return R.string.collection_sort_alphabetically;
        }
        return R.string.collection_sort_by_cost;
    }

}
