package branobex.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.renrovia.branobex.R;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.snackbar.Snackbar;
import com.google.common.base.Preconditions;
import com.google.common.collect.HashMultimap;

import branobex.adapter.GalleryAdapter;
import branobex.utils.CardManager;
import branobex.utils.Event;
import branobex.utils.GalleryImageWorker;
import branobex.utils.Preferences;
import branobex.view.CardFilter;

import org.greenrobot.eventbus.Subscribe;

/**
 * Shows every card in a grid that can be sorted and filtered, and resizes its columns to the
 * measured width. The adapter and its image worker are built once in onCreate. Views are bound in
 * onCreateView and set up in onViewCreated, then released in onDestroyView. Cards reach the
 * adapter through populateList, either when the view state is restored and CardManager is already
 * initialized, or later when a CardsInitialized event arrives. The sort order is read from and
 * saved to Preferences, so the order toggled from the menu lasts across visits. The card filter
 * view reports changes and resets back through the listener methods.
 */
public class GalleryFragment extends EventBusFragment
        implements CardFilter.OnCardFilterChangeListener {

    @BindView(R.id.gallery_toolbar) Toolbar toolbar;
    @BindView(R.id.gallery_filter) CardFilter filter;
    @BindView(R.id.gallery_list) RecyclerView grid;
    @BindDimen(R.dimen.gallery_min_column_width) int minColumnWidth;

    private Preferences preferences;
    private GalleryAdapter adapter;
    private CardManager cardManager;
    private Unbinder unbinder;
    /**
     * Kept so the layout listener can change the span count once the grid has been measured.
     */
    private GridLayoutManager layoutManager;

    /**
     * The adapter built here outlives any single view hierarchy, so it keeps its cards across
     * onDestroyView and a new onCreateView.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        Context context = getContext();

        cardManager = CardManager.getInstance(context);
        preferences = Preferences.getInstance(context);

        // Needs the host activity's fragment manager, so this runs only while the fragment is
        // attached to an activity.
        GalleryImageWorker worker = new GalleryImageWorker(context, getActivity()
                .getSupportFragmentManager());

        adapter = new GalleryAdapter(context, worker);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gallery, container, false);
        // The unbinder is kept so onDestroyView can null the bound view fields.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call toolbar, filter and grid are null until the next onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The host must be an AppCompatActivity. The toolbar replaces its action bar, and
        // checkNotNull fails fast if none was set.
        AppCompatActivity parent = (AppCompatActivity) getActivity();
        parent.setSupportActionBar(toolbar);

        ActionBar actionBar = Preconditions.checkNotNull(parent.getSupportActionBar());
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_menu);
        actionBar.setTitle(R.string.menu_gallery);

        filter.setOnCardFilterChangeListener(this);

        // One column is a placeholder until the grid has a width to derive the real count from.
        layoutManager = new GridLayoutManager(getContext(), 1);

        grid.setHasFixedSize(true);
        grid.setAdapter(adapter);
        grid.setLayoutManager(layoutManager);
        // Layout passes before measurement report width 0. The listener waits for the first
        // positive width, sets the columns once and then removes itself.
        grid.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (grid.getMeasuredWidth() > 0) {
                            grid.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            layoutManager.setSpanCount(getNumberOfColumns());
                        }
                    }
                });
    }

    /**
     * Worked example: a measured width of 1080 px, padding of 0 and a minColumnWidth of 300 give
     * floor(3.6) = 3 columns. A 200 px width gives 0, which max raises to 1.
     */
    private int getNumberOfColumns() {
        final int width = grid.getMeasuredWidth() - layoutManager.getPaddingRight() - layoutManager.getPaddingLeft();

        return Math.max(
                (int) Math.floor((double) width / minColumnWidth),
                1);
    }

    /**
     * Covers cards that were loaded before this view existed. Otherwise the CardsInitialized event
     * fills the list.
     */
    public void onViewStateRestored(Bundle savedInstanceState)
    {
        super.onViewStateRestored(savedInstanceState);

        if (cardManager.isInitialized()) {
            populateList();
        }
    }

    @Subscribe
    public void onEvent(Event.CardsInitialized event) {
        populateList();
    }

    /**
     * Order matters here: the cards are set first, then sorted by the saved mode (alphabetical by
     * default), then narrowed by the current filter with an empty second argument.
     */
    protected void populateList() {
        adapter.setCards(cardManager.getCards());
        adapter.sort(preferences.getInt(Preferences.SORT_GALLERY_CARDS_BY, CardManager.SORT_ALPHABETICALLY));
        adapter.filter(filter.getActiveFilter(), "");
    }

    @Override
    public void onCardFilterChange() {
        adapter.filter(filter.getActiveFilter(), "");
    }

    @Override
    public void onCardFilterReset() {
        // An empty multimap applies no criteria, so every card shows again. The snackbar's undo
        // asks the filter view to restore its previous selection.
        adapter.filter(HashMultimap.create(), "");

        Snackbar
                .make(grid, R.string.collection_filter_reset, Snackbar.LENGTH_LONG)
                .setAction(R.string.collection_filter_reset_undo, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        filter.undoResetFilter();
                    }
                })
                .show();
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_gallery, menu);

        MenuItem action = menu.findItem(R.id.action_region);
        // The region action in the shared menu has no use on this screen, so it is hidden.
        action.setVisible(false);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only sorting is handled here. Any other item, including the home button, goes to the
        // superclass.
        if (item.getItemId() == R.id.action_sort) {
            onOptionSortingSelected();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Saves the next mode before re-sorting, so populateList uses the same order later. The toast
     * names the mode now in effect.
     */
    private void onOptionSortingSelected() {
        int currentSorting = preferences.getInt(Preferences.SORT_GALLERY_CARDS_BY, CardManager.SORT_ALPHABETICALLY);
        int nextSorting = getNextSorting(currentSorting);

        preferences.set(Preferences.SORT_GALLERY_CARDS_BY, nextSorting);

        adapter.sort(nextSorting);

        Toast.makeText(getContext(), getSortingString(nextSorting), Toast.LENGTH_SHORT).show();
    }

    /**
     * Toggles between alphabetical and by cost; any other stored value falls back to alphabetical.
     */
    private int getNextSorting(int selected) {
        switch (selected) {
            case CardManager.SORT_ALPHABETICALLY: return CardManager.SORT_BY_COST;
            case CardManager.SORT_BY_COST:
            default: return CardManager.SORT_ALPHABETICALLY;
        }
    }

    /**
     * Any value other than alphabetical gets the by-cost label.
     */
    private int getSortingString(int selected) {
        switch (selected) {
            case CardManager.SORT_ALPHABETICALLY: return R.string.collection_sort_alphabetically;
            case CardManager.SORT_BY_COST:
            default: return R.string.collection_sort_by_cost;
        }
    }
}
